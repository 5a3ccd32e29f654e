package cn.seltavex.framework.task;

import cn.seltavex.framework.download.DownloadInfo;

/**
 * Runs the dao delete; operationDone is reached only if delete returns normally.
 */
final class DeleteTask implements Runnable {
	final DownloadStore store;
	final DownloadInfo info;

	DeleteTask(DownloadStore aStore, DownloadInfo aInfo) {
		this.store = aStore;
		this.info = aInfo;
	}

	@Override
	public final void run() {
		this.store.dao.delete(this.info);

		DownloadStore.operationDone();
	}
}
