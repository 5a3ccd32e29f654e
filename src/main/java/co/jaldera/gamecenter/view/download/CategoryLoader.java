/*
 * start registers with the shared DownloadManager and stop unregisters, so the calls must pair or
 * the fragment keeps being notified. Each change updates every matching item, then the fragment
 * redraws it.
 */
package co.jaldera.gamecenter.view.download;

import co.jaldera.framework.utils.download.DownloadManager;
import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.observer.DownloadObserver;

/**
 * Passes each download change to the page's item of that app, and has its grid redrawn.
 */
final class CategoryLoader implements DownloadObserver {

	final WillPlayFragment fragment;

	CategoryLoader(WillPlayFragment fragment) {
		this.fragment = fragment;
	}

	final void start() {
		DownloadManager.getInstance(AppMain.appContext).addObserver(this);
	}

	final void stop() {
		DownloadManager.getInstance(AppMain.appContext).removeObserver(this);
	}

	@Override
	public final void onDownloadChanged(Object task) {
		for (Object each : fragment.getItems().toArray()) {
			AppItem item = (AppItem) each;
			if (item.matches(task)) {
				item.update(task);
				fragment.onDownloadChanged(item);
			}
		}
	}
}
