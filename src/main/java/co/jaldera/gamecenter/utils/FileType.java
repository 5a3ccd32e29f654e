package co.jaldera.gamecenter.utils;

/**
 * The kind of file a download task fetches.
 */
public enum FileType {
	Apk
}
