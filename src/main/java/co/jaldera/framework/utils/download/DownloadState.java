package co.jaldera.framework.utils.download;

/**
 * The state of an app's download; Unknown when there is no task for it.
 */
public enum DownloadState {
	Waiting,
	Downloading,
	Pause,
	Complete,
	Installing,
	Unknown
}
