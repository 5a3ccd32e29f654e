/*
 * Tracks download records in memory, runs a FileDownloader for each started one and relays each
 * downloader's events to registered listeners. The constructor queues two store queries whose
 * callbacks later fill allTasks and completedTasks. While both are still null, getInfo returns
 * null, so start and delete do nothing, and addInfo does nothing while allTasks is null. A started
 * downloader sits in runningTasks and reports back through the DownloadListener methods here,
 * where complete, error and pause drop it again.
 */
package cn.seltavex.framework.download;

import android.content.Context;

import cn.seltavex.framework.net.DownloadListener;
import cn.seltavex.framework.net.FileDownloader;
import cn.seltavex.framework.task.DownloadStore;
import cn.seltavex.framework.task.QueryAllTask;
import cn.seltavex.framework.task.QueryCompletedTask;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DownloadManager implements DownloadApi, DownloadListener {
	final Context context;
	private final ExecutorHolder executor;
	/**
	 * True while listeners is empty, letting each notify method skip its loop.
	 */
	private boolean noListeners = true;
	private final List listeners;

	/**
	 * Null until LoadAllCallback runs; keeps completed records too, dropping a record only on
	 * delete or notifyError.
	 */
	List allTasks;
	/**
	 * Null until LoadCompletedCallback runs; holds records loaded as complete plus those later
	 * reported through notifyComplete.
	 */
	List completedTasks;

	/**
	 * Downloaders started by startWithMd5 and not yet dropped by a complete, error or pause report
	 * or by stopAll; findTask searches it by id and type.
	 */
	private final List runningTasks;
	private static DownloadApi instance = null;

	private DownloadManager(Context context) {
		this.context = context.getApplicationContext();

		this.runningTasks = new CopyOnWriteArrayList();
		this.listeners = new CopyOnWriteArrayList();

		if (ExecutorHolder.instance == null) {
			ExecutorHolder.instance = new ExecutorHolder();
		}

		this.executor = ExecutorHolder.instance;

		DownloadStore store = DownloadStore.getInstance(this.context);
		store.executor.execute(new QueryAllTask(store, new LoadAllCallback(this)));
		store.executor.execute(new QueryCompletedTask(store, new LoadCompletedCallback(this)));
	}

	/**
	 * Builds the single instance on the first call; later calls ignore their context argument.
	 */
	public static DownloadApi getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context.getApplicationContext());
		}

		return instance;
	}

	/**
	 * Returns the first running downloader whose matches accepts the pair, or null.
	 */
	private FileDownloader findTask(long id, int type) {
		Iterator iterator;

		iterator = this.runningTasks.iterator();

		while (iterator.hasNext()) {
			FileDownloader downloader = (FileDownloader) iterator.next();

			if (downloader.matches(id, type)) {
				return downloader;
			}
		}

		return null;
	}

	private void removeTask(long fileId, int fileType) {
		FileDownloader downloader = findTask(fileId, fileType);
		if (downloader != null) {
			this.runningTasks.remove(downloader);
		}
	}

	@Override
	public final void stopAll() {
		for (Iterator iterator = this.runningTasks.iterator(); iterator.hasNext();) {
			FileDownloader task = (FileDownloader) iterator.next();
			task.pause();
		}

		// Clearing at once means findTask no longer sees any of these downloaders, even before
		// they have stopped.
		this.runningTasks.clear();
	}

	/**
	 * Pauses one running download; it stops at its next read, keeping what it has loaded.
	 */
	@Override
	public final void pause(long fileId, int fileType) {
		FileDownloader downloader = findTask(fileId, fileType);
		if (downloader != null) {
			downloader.pause();
		}
	}

	@Override
	public final void start(long fileId, int fileType) {
		startWithMd5(fileId, fileType, null);
	}

	@Override
	public final void startWithMd5(long fileId, int fileType, String md5) {
		// getInfo returns null until a loaded list holds the pair, so a start issued before the
		// store load finishes is ignored.
		DownloadInfo downInfo = getInfo(fileId, fileType);
		if (downInfo == null)
			return;

		// Only a stopped download with no running downloader starts, so a repeat call does not
		// start a second one while the first is in runningTasks. md5 may be null, as start
		// passes.
		if (((downInfo.state == DownloadState.Pause) || (downInfo.state == DownloadState.Error) || (downInfo.state == DownloadState.Waiting)) && (findTask(fileId, fileType) == null)) {
			FileDownloader downloader = new FileDownloader(this.context, downInfo, this, md5);
			// Queued: a caller that finds it Waiting leaves it alone until the downloader runs.
			downInfo.state = DownloadState.Waiting;
			this.runningTasks.add(downloader);
			this.executor.executor.execute(downloader);
		}
	}

	@Override
	public final void delete(long fileId, int fileType, boolean deleteFile) {
		DownloadInfo downInfo = getInfo(fileId, fileType);
		if (downInfo == null) {
			return;
		}

		// Listeners are told before the record leaves both lists and the store.
		notifyChanged(downInfo);
		// remove matches by DownloadInfo.equals, so the first record with this id and type goes
		// from each list, whichever copy getInfo returned.
		if (this.allTasks != null) this.allTasks.remove(downInfo);
		if (this.completedTasks != null) this.completedTasks.remove(downInfo);

		FileDownloader downloader = findTask(fileId, fileType);
		if (downloader != null) {
			downloader.cancel();
		}

		DownloadStore.getInstance(this.context).delete(downInfo);

		if (deleteFile) {
			// The .tmp sibling of the save path is removed as well; a missing file is ignored,
			// since File.delete just returns false.
			new File(downInfo.savePath).delete();
			new File(downInfo.savePath + ".tmp").delete();
		}
	}

	@Override
	public final void addInfo(DownloadInfo downloadInfo) {
		// Ignored while allTasks is unloaded or when either list already has this id and type, so
		// addInfo adds no duplicate.
		if ((this.allTasks != null) && (getInfo(downloadInfo.id, downloadInfo.type) == null))
			this.allTasks.add(downloadInfo);
	}

	@Override
	public final void addListener(DownloadListener listener) {
		// contains uses the listener's equals, so registering one listener twice keeps it once.
		if ((listener != null) && (!this.listeners.contains(listener))) {
			this.listeners.add(listener);
			this.noListeners = false;
		}
	}

	@Override
	public final DownloadInfo getInfo(long fileId, int fileType) {
		if (this.completedTasks != null) {
			Iterator iterator = this.completedTasks.iterator();
			while (iterator.hasNext()) {
				DownloadInfo info = (DownloadInfo) iterator.next();
				if ((info.id == fileId) && (info.type == fileType)) {
					return info;
				}
			}
		}

		if (this.allTasks != null) {
			Iterator fileiterator = this.allTasks.iterator();
			while (fileiterator.hasNext()) {
				DownloadInfo info = (DownloadInfo) fileiterator.next();
				if ((info.id == fileId) && (info.type == fileType))
					return info;
			}
		}

		return null;
	}

	@Override
	public final void removeListener(DownloadListener listener) {
		if ((listener != null) && (this.listeners.contains(listener))) {
			this.listeners.remove(listener);
			if (this.listeners.isEmpty()) {
				this.noListeners = true;
			}
		}
	}

	@Override
	public final void notifyStart(DownloadInfo info) {
		if (!this.noListeners) {
			for (Iterator iterator = this.listeners.iterator(); iterator.hasNext();) {
				DownloadListener listener = (DownloadListener) iterator.next();
				listener.notifyStart(info);
			}
		}
	}

	@Override
	public final void notifyUpdate(DownloadInfo info) {
		if (!this.noListeners) {
			for (Iterator iterator = this.listeners.iterator(); iterator.hasNext();) {
				DownloadListener listener = (DownloadListener) iterator.next();
				listener.notifyUpdate(info);
			}
		}
	}

	@Override
	public final void notifyComplete(DownloadInfo info) {
		if (!this.noListeners) {
			for (Iterator iterator = this.listeners.iterator(); iterator.hasNext();) {
				DownloadListener listener = (DownloadListener) iterator.next();
				listener.notifyComplete(info);
			}
		}

		// The reported record joins completedTasks but stays in allTasks.
		if (this.completedTasks != null) {
			this.completedTasks.add(info);
		}

		removeTask(info.id, info.type);
	}

	@Override
	public final void notifyError(DownloadInfo info) {
		if (!this.noListeners) {
			for (Iterator iterator = this.listeners.iterator(); iterator.hasNext();) {
				DownloadListener listener = (DownloadListener) iterator.next();
				listener.notifyError(info);
			}
		}

		if (this.allTasks != null) {
			// getInfo may return the completedTasks copy, but remove matches by id and type, so
			// the allTasks entry goes either way; nothing is removed if no record is found.
			this.allTasks.remove(getInfo(info.id, info.type));
		}

		removeTask(info.id, info.type);
	}

	@Override
	public final void notifyPause(DownloadInfo info) {
		if (!this.noListeners) {
			for (Iterator iterator = this.listeners.iterator(); iterator.hasNext();) {
				DownloadListener listener = (DownloadListener) iterator.next();
				listener.notifyPause(info);
			}
		}

		// With the downloader gone from runningTasks, startWithMd5 can start this pair again once
		// its state allows.
		removeTask(info.id, info.type);
	}

	@Override
	public final void notifyChanged(DownloadInfo info) {
		if (!this.noListeners) {
			for (Iterator iterator = this.listeners.iterator(); iterator.hasNext();) {
				DownloadListener listener = (DownloadListener) iterator.next();
				listener.notifyChanged(info);
			}
		}
	}
}
