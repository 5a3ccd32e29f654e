/*
 * Registers with the app-wide download manager for a grid page and passes each download change to
 * the grid items it concerns. register and unregister must be called as a pair.
 */
package co.jaldera.gamecenter.view.common.grid;

import co.jaldera.framework.utils.download.DownloadManager;
import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.observer.DownloadObserver;

import java.util.List;

/**
 * Passes each download change to the grid item of that app, which the grid then redraws.
 */
final class DownloadWatcher implements DownloadObserver {

	final GridFragment owner;

	DownloadWatcher(GridFragment owner) {
		this.owner = owner;
	}

	final void register() {
		DownloadManager.getInstance(AppMain.appContext).addObserver(this);
	}

	final void unregister() {
		DownloadManager.getInstance(AppMain.appContext).removeObserver(this);
	}

	@Override
	public final void onDownloadChanged(Object task) {
		// A null list means the grid holds no items yet, so the change is ignored.
		List items = owner.getDownloadItems();
		if (items == null) {
			return;
		}
		for (Object each : items) {
			DownloadItem item = (DownloadItem) each;
			// Every entry must be a DownloadItem, and all the targets are updated and reported.
			if (item.isTarget(task)) {
				item.onDownloadUpdate(task);
				owner.onItemChanged(item);
			}
		}
	}
}
