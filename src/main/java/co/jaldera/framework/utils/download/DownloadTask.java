package co.jaldera.framework.utils.download;

import cn.seltavex.framework.download.DownloadInfo;

/**
 * One app's APK download, keyed by the app id: the framework's download record under the game
 * center's file type (the package name kept as its extra), with the speed and time left measured
 * between its progress reports.
 */
public final class DownloadTask {

	DownloadInfo info;
	private long markTime;
	private long markSize;
	private String speed = "";
	private String remainingTime = "";

	public DownloadTask(long id, String name, String url, String path, String iconPath, String packageName) {
		info = new DownloadInfo(id, name, path, url, iconPath, DownloadManager.FILE_TYPE, packageName, null, null);
	}

	public final long getId() {
		return info.id;
	}

	public final String getName() {
		return info.name;
	}

	public final String getPath() {
		return info.savePath;
	}

	/**
	 * The record's state; a record that failed, or was never started, is Unknown (it can be
	 * downloaded again).
	 */
	public final DownloadState getState() {
		switch (info.state) {
		case Waiting:
			return DownloadState.Waiting;
		case Downloading:
			return DownloadState.Downloading;
		case Pause:
			return DownloadState.Pause;
		case Complete:
			return DownloadState.Complete;
		default:
			return DownloadState.Unknown;
		}
	}

	public final long getDownloadedSize() {
		return info.sizeLoaded;
	}

	public final long getTotalSize() {
		return info.size;
	}

	/** "" until a second progress report has measured it. */
	public final String getSpeed() {
		return speed;
	}

	public final String getRemainingTime() {
		return remainingTime;
	}

	/** The notification's status: the speed, or null before it is measured. */
	public final String getStatusText() {
		return speed.isEmpty() ? null : speed;
	}

	/** The notification's status detail: the time left, or null before it is measured. */
	public final String getStatusDetail() {
		return remainingTime.isEmpty() ? null : "剩余" + remainingTime;
	}

	/**
	 * A start begins a new measure; later reports measure the bytes and time since the last one, as
	 * co.jaldera.download.DownloadTask does.
	 */
	final void measure(boolean started) {
		long now = System.currentTimeMillis();
		if (started) {
			speed = "";
			remainingTime = "";
		} else if (info.sizeLoaded > markSize) {
			int moved = (int) (info.sizeLoaded - markSize);
			speed = co.jaldera.download.DownloadTask.formatSpeed(moved, now - markTime);
			remainingTime = co.jaldera.download.DownloadTask.formatRemainingTime(info.size, info.sizeLoaded, moved,
					now - markTime);
		} else {
			return;
		}
		markTime = now;
		markSize = info.sizeLoaded;
	}
}
