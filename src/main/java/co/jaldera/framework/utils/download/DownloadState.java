package co.jaldera.framework.utils.download;

/**
 * The state of an app's download; Unknown when there is no task for it or its download failed.
 */
public enum DownloadState {
	Waiting,
	Downloading,
	Pause,
	Complete,
	Installing,
	Unknown
}
