package co.jaldera.framework.utils.download;

/**
 * One app's APK download, keyed by the app id.
 */
public final class DownloadTask {

	private final long id;
	private final String name;
	private final String url;
	private final String path;
	private final String iconPath;
	private final String packageName;
	private DownloadState state = DownloadState.Waiting;
	private long downloadedSize = 0;
	private long totalSize = 0;
	private String speed = "";
	private String remainingTime = "";

	public DownloadTask(long id, String name, String url, String path, String iconPath, String packageName) {
		this.id = id;
		this.name = name;
		this.url = url;
		this.path = path;
		this.iconPath = iconPath;
		this.packageName = packageName;
	}

	public final long getId() {
		return id;
	}

	public final DownloadState getState() {
		return state;
	}

	public final long getDownloadedSize() {
		return downloadedSize;
	}

	public final long getTotalSize() {
		return totalSize;
	}

	public final String getSpeed() {
		return speed;
	}

	public final String getRemainingTime() {
		return remainingTime;
	}
}
