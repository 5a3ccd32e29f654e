/*
 * Result hooks for Downloader: onSuccess gets the response body as text, and onError carries
 * nothing.
 */
package co.jaldera.download;

public abstract class DownloadCallback {
	public static DownloadCallback DEFAULT = new NoOpDownloadCallback();

	public abstract void onSuccess(String text);

	public abstract void onError();
}
