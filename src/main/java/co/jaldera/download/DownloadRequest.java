/*
 * RequestTask returned by Downloader that holds the request handle; the handle is null when the
 * URL was empty.
 */
package co.jaldera.download;

import co.jaldera.core.util.common.RequestTask;

final class DownloadRequest implements RequestTask {
	private final com.a.a.a.h handle;

	DownloadRequest(final com.a.a.a.h handle) {
		this.handle = handle;
	}

}
