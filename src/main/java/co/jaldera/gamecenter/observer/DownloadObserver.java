package co.jaldera.gamecenter.observer;

/**
 * Told of each change of a download task.
 */
public interface DownloadObserver {

	void onDownloadChanged(Object task);
}
