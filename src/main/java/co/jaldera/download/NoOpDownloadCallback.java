/*
 * DownloadCallback behind DownloadCallback.DEFAULT whose methods ignore every result.
 */
package co.jaldera.download;

final class NoOpDownloadCallback extends DownloadCallback {

	@Override
	public final void onSuccess(final String text) {

	}

	@Override
	public final void onError() {

	}

}
