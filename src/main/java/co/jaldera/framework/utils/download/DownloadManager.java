package co.jaldera.framework.utils.download;

import android.content.Context;

import co.jaldera.gamecenter.observer.DownloadObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The game center's download tasks and the observers of their changes. Plain form: it keeps the tasks
 * it is given; starting, pausing and resuming them is not done here yet.
 */
public final class DownloadManager {

	private static DownloadManager instance;

	private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();
	private final List<DownloadObserver> observers = new ArrayList<DownloadObserver>();

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public final synchronized List<DownloadTask> getTasks() {
		return new ArrayList<DownloadTask>(tasks);
	}

	public final synchronized void addTask(DownloadTask task) {
		tasks.add(task);
	}

	public final void start(long id) {
	}

	public final void startTask(DownloadTask task) {
	}

	public final void pause(long id) {
	}

	public final void resume(long id) {
	}

	public final synchronized void addObserver(DownloadObserver observer) {
		observers.add(observer);
	}

	public final synchronized void removeObserver(DownloadObserver observer) {
		observers.remove(observer);
	}
}
