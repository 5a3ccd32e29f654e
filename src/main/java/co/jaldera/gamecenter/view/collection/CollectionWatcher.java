/*
 * Watches the app-wide download manager for the favourites page and passes each change to the
 * favourites it concerns. start adds the watcher and then tells the fragment it is registered;
 * stop removes it and then tells the fragment it is unregistered.
 */
package co.jaldera.gamecenter.view.collection;

import co.jaldera.framework.utils.download.DownloadManager;
import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.observer.DownloadObserver;
import co.jaldera.gamecenter.view.common.listing.AppItem;

import java.util.List;

/**
 * Passes each download change to the favourite of that app, and has the list redrawn.
 */
final class CollectionWatcher implements DownloadObserver {

	final CollectionFragment fragment;

	CollectionWatcher(CollectionFragment fragment) {
		this.fragment = fragment;
	}

	final void start() {
		DownloadManager.getInstance(AppMain.appContext).addObserver(this);
		fragment.onRegistered();
	}

	final void stop() {
		DownloadManager.getInstance(AppMain.appContext).removeObserver(this);
		fragment.onUnregistered();
	}

	@Override
	public final void onDownloadChanged(Object task) {
		// A null list means no favourites are held yet, so the change is dropped.
		List items = fragment.getItems();
		if (items == null) {
			return;
		}
		for (Object each : items) {
			// Every entry must be an AppItem, or the cast fails.
			AppItem item = (AppItem) each;
			// All matching items are updated and reported, not just the first.
			if (item.matches(task)) {
				item.update(task);
				fragment.onChanged(item);
			}
		}
	}
}
