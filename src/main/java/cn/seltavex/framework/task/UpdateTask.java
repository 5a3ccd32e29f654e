package cn.seltavex.framework.task;

import cn.seltavex.framework.download.DownloadInfo;

/**
 * Runs the dao update; operationDone is reached only if update returns normally.
 */
final class UpdateTask implements Runnable {
	final DownloadStore store;
	final DownloadInfo info;

	UpdateTask(DownloadStore aStore, DownloadInfo aInfo) {
		this.store = aStore;
		this.info = aInfo;
	}

	@Override
	public final void run() {
		this.store.dao.update(this.info);

		DownloadStore.operationDone();
	}
}
