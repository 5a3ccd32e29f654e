package co.jaldera.framework.utils.download;

import android.content.Context;
import android.content.Intent;

import cn.seltavex.framework.download.DownloadApi;
import cn.seltavex.framework.download.DownloadInfo;
import cn.seltavex.framework.net.DownloadListener;
import co.jaldera.gamecenter.DownloadService;
import co.jaldera.gamecenter.observer.DownloadObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game center's download tasks, kept by the framework's download manager
 * (cn.seltavex.framework.download: stored records, Range resume) under one file type, and the
 * observers told of each change of a task. Starting a download also starts DownloadService, which
 * shows its notification.
 */
public final class DownloadManager implements DownloadListener {

	/** The framework's file type of the game center's APKs; superuser's DownloadType holds 0 and 1. */
	static final int FILE_TYPE = 2;

	private static DownloadManager instance;

	private final Context context;
	private final DownloadApi downloads;
	private final List<DownloadTask> tasks = new CopyOnWriteArrayList<DownloadTask>();
	private final List<DownloadObserver> observers = new CopyOnWriteArrayList<DownloadObserver>();

	private DownloadManager(Context context) {
		this.context = context.getApplicationContext();
		downloads = cn.seltavex.framework.download.DownloadManager.getInstance(this.context);
		downloads.addListener(this);
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	public final List<DownloadTask> getTasks() {
		return new ArrayList<DownloadTask>(tasks);
	}

	/** The app's task, or null. */
	public final DownloadTask getTask(long id) {
		for (DownloadTask task : tasks) {
			if (task.getId() == id) {
				return task;
			}
		}
		return null;
	}

	/**
	 * Replaces the app's earlier task. A record the framework already holds for the app (a download
	 * paused before) is taken over, so that it goes on from where it stopped.
	 */
	public final void addTask(DownloadTask task) {
		tasks.remove(getTask(task.getId()));
		downloads.addInfo(task.info);
		DownloadInfo stored = downloads.getInfo(task.getId(), FILE_TYPE);
		if (stored != null) {
			task.info = stored;
		}
		tasks.add(task);
	}

	public final void start(long id) {
		context.startService(new Intent(context, DownloadService.class));
		downloads.start(id, FILE_TYPE);
	}

	public final void startTask(DownloadTask task) {
		start(task.getId());
	}

	public final void pause(long id) {
		downloads.pause(id, FILE_TYPE);
	}

	public final void resume(long id) {
		start(id);
	}

	/** Stops the app's download and deletes its record and file; its items show Unknown again. */
	public final void cancel(long id) {
		DownloadTask task = getTask(id);
		if (task != null) {
			task.info.state = cn.seltavex.framework.download.DownloadState.Error;
			downloads.delete(id, FILE_TYPE, true);
			tasks.remove(task);
		}
	}

	public final void addObserver(DownloadObserver observer) {
		observers.add(observer);
	}

	public final void removeObserver(DownloadObserver observer) {
		observers.remove(observer);
	}

	/** Tells the observers of the task whose record changed, on the downloader's thread. */
	private void changed(DownloadInfo info, boolean started) {
		DownloadTask task = info.type == FILE_TYPE ? getTask(info.id) : null;
		if (task != null) {
			task.measure(started);
			for (DownloadObserver observer : observers) {
				observer.onDownloadChanged(task);
			}
		}
	}

	@Override
	public final void notifyStart(DownloadInfo info) {
		changed(info, true);
	}

	@Override
	public final void notifyUpdate(DownloadInfo info) {
		changed(info, false);
	}

	@Override
	public final void notifyComplete(DownloadInfo info) {
		changed(info, false);
	}

	@Override
	public final void notifyError(DownloadInfo info) {
		changed(info, false);
	}

	@Override
	public final void notifyPause(DownloadInfo info) {
		changed(info, false);
	}

	@Override
	public final void notifyChanged(DownloadInfo info) {
		changed(info, false);
	}
}
