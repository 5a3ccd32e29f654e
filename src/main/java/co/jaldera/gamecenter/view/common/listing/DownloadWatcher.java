/*
 * Registers with the app-wide download manager for a category list and passes each download change
 * to the rows it concerns. start and stop must be called as a pair.
 */
package co.jaldera.gamecenter.view.common.listing;

import co.jaldera.framework.utils.download.DownloadManager;
import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.observer.DownloadObserver;

import java.util.List;

/**
 * Passes each download change to the row of that app, which the list then redraws.
 */
final class DownloadWatcher implements DownloadObserver
{
	final CategoryListFragment fragment;

	DownloadWatcher(CategoryListFragment fragment)
	{
		this.fragment = fragment;
	}

	final void start()
	{
		DownloadManager.getInstance(AppMain.appContext).addObserver(this);
	}

	final void stop()
	{
		DownloadManager.getInstance(AppMain.appContext).removeObserver(this);
	}

	@Override
	public final void onDownloadChanged(Object task)
	{
		// A null list means the list holds no rows yet, so the change is dropped.
		List items = fragment.getItems();
		if (items == null)
			return;
		for (Object each : items)
		{
			AppItem item = (AppItem) each;
			// Every entry must be an AppItem, and all the matches are updated and reported.
			if (item.matches(task))
			{
				item.update(task);
				fragment.onItemChanged(item);
			}
		}
	}
}
