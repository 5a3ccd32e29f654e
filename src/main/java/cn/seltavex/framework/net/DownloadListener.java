/*
 * Calls a downloader makes with a download's record as it starts, progresses, completes, fails,
 * pauses or changes otherwise.
 */
package cn.seltavex.framework.net;

import cn.seltavex.framework.download.DownloadInfo;

public interface DownloadListener {
	void notifyStart(DownloadInfo info);

	void notifyUpdate(DownloadInfo info);

	void notifyComplete(DownloadInfo info);

	void notifyError(DownloadInfo info);

	void notifyPause(DownloadInfo info);

	void notifyChanged(DownloadInfo info);
}
