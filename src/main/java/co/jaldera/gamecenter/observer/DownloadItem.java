package co.jaldera.gamecenter.observer;

/**
 * A listed item that shows the state of its download task.
 */
public interface DownloadItem {

	boolean matches(Object task);

	void update(Object task);
}
