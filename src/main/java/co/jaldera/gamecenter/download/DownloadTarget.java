package co.jaldera.gamecenter.download;

/**
 * A grid cell's item that shows the state of its download task.
 */
public interface DownloadTarget {

	boolean isTarget(Object task);

	void onDownloadUpdate(Object task);
}
