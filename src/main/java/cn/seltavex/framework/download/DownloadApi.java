/*
 * Declares the download operations, each addressed by a file id and type pair, plus listener
 * registration; DownloadManager implements it and passes FileDownloader events on to its
 * listeners.
 */
package cn.seltavex.framework.download;

import cn.seltavex.framework.net.DownloadListener;

public interface DownloadApi {
	public abstract DownloadInfo getInfo(long fileId, int fileType);

	public abstract void start(long fileId, int fileType);

	public abstract void startWithMd5(long fileId, int fileType, String md5);

	public abstract void stopAll();

	public abstract void pause(long fileId, int fileType);

	public abstract void delete(long fileId, int fileType, boolean deleteFile);

	public abstract void addInfo(DownloadInfo info);

	public abstract void addListener(DownloadListener l);

	public abstract void removeListener(DownloadListener l);
}
