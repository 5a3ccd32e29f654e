/*
 * Fills DownloadManager.completedTasks from the completed-records query. It first replaces the
 * list with a new one, then marks each record as not needing refresh. It runs on the store's
 * executor thread, and after it runs getInfo finds these records before those in allTasks.
 */
package cn.seltavex.framework.download;

import cn.seltavex.framework.task.DataCallback;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class LoadCompletedCallback implements DataCallback {
	final DownloadManager manager;

	LoadCompletedCallback(DownloadManager aManager) {
		this.manager = aManager;
	}

	@Override
	public final void onLoaded(Object data) {
		List list = (List) data;
		this.manager.completedTasks = new CopyOnWriteArrayList();
		Iterator iterator = list.iterator();

		while (iterator.hasNext()) {
			DownloadInfo item = (DownloadInfo) iterator.next();
			item.needsRefresh = false;
			this.manager.completedTasks.add(item);
		}
	}
}
