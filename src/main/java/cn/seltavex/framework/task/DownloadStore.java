/*
 * One store per process, whose DAO DownloadDbHelper builds from the context of the first call.
 * insert, update and delete each wrap the record in a task for the executor and return at once, so
 * callers get no result and the change lands later.
 */
package cn.seltavex.framework.task;

import android.content.Context;

import cn.seltavex.framework.download.DownloadInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The download records' store: every database operation runs in order on its one executor thread.
 */
public final class DownloadStore {
	private static DownloadStore instance;
	public final ExecutorService executor = Executors.newSingleThreadExecutor();
	final DownloadDao dao;

	private DownloadStore(Context context) {
		dao = DownloadDbHelper.create(context);
	}

	/**
	 * Synchronized so that concurrent first calls build one store; contexts passed on later calls
	 * are ignored.
	 */
	public static synchronized DownloadStore getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadStore(context);
		}
		return instance;
	}

	public void insert(DownloadInfo info) {
		executor.execute(new InsertTask(this, info));
	}

	public void update(DownloadInfo info) {
		executor.execute(new UpdateTask(this, info));
	}

	public void delete(DownloadInfo info) {
		executor.execute(new DeleteTask(this, info));
	}

	static void operationDone() {
	}
}
