package cn.seltavex.framework.task;

import cn.seltavex.framework.download.DownloadInfo;

/**
 * Runs the dao insert; operationDone is reached only if insert returns normally.
 */
public final class InsertTask implements Runnable {
	final DownloadStore store;
	final DownloadInfo info;

	public InsertTask(DownloadStore aStore, DownloadInfo aInfo) {
		this.store = aStore;
		this.info = aInfo;
	}

	@Override
	public final void run() {
		this.store.dao.insert(this.info);

		DownloadStore.operationDone();
	}
}
