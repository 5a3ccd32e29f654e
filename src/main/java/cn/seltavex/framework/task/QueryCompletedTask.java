package cn.seltavex.framework.task;

import java.util.List;

/**
 * onLoaded runs on the executor thread, and operationDone is skipped if the query or callback
 * throws.
 */
public final class QueryCompletedTask implements Runnable {
	final DownloadStore store;
	final DataCallback callback;

	public QueryCompletedTask(DownloadStore aStore, DataCallback aCallback) {
		this.store = aStore;
		this.callback = aCallback;
	}

	@Override
	public final void run() {
		List list = this.store.dao.queryCompleted();

		this.callback.onLoaded(list);

		DownloadStore.operationDone();
	}
}
