package cn.seltavex.framework.download;

import cn.seltavex.framework.task.DataCallback;
import cn.seltavex.framework.task.DownloadStore;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fills DownloadManager.allTasks from the stored records. It runs on the store's executor thread.
 */
final class LoadAllCallback implements DataCallback {
	final DownloadManager manager;

	LoadAllCallback(DownloadManager aManager) {
		this.manager = aManager;
	}

	@Override
	public final void onLoaded(Object data) {
		List list = (List) data;
		// A new list replaces any earlier one, so entries added before loading finished are
		// dropped.
		this.manager.allTasks = new CopyOnWriteArrayList();

		Iterator iterator = list.iterator();

		while (iterator.hasNext()) {
			DownloadInfo item = (DownloadInfo) iterator.next();

			// Records without a known size are removed instead of restored
			if (item.size == 0L) {
				DownloadStore.getInstance(this.manager.context).delete(item);
				continue;
			}

			// After a reload no downloader is running, so interrupted states become Pause, which
			// startWithMd5 can restart.
			if ((item.state == DownloadState.Downloading) || (item.state == DownloadState.Waiting) || (item.state == DownloadState.Error)) {
				item.state = DownloadState.Pause;
			} else if (item.state == DownloadState.Complete) {
				item.needsRefresh = false;
			}

			this.manager.allTasks.add(item);
		}
	}
}
