/*
 * Applies a loaded page on the UI thread. Later pages append to the existing adapter, while page
 * 1, or any page when no adapter exists, builds a fresh NetItemAdapter that also handles item
 * clicks. It then reveals the loaded group and, when the fragment shows its own loading view,
 * hides the loading, empty and no-collection views.
 */
package co.jaldera.gamecenter.view.common.listing;

import android.view.View;

import java.util.List;

final class PageUpdater implements Runnable
{
	final CategoryListFragment fragment;
	final int page;
	final List items;

	PageUpdater(CategoryListFragment fragment, int page, List items)
	{
		this.fragment = fragment;
		this.page = page;
		this.items = items;
	}

	@Override
	public final void run()
	{
		if (fragment.adapter != null && page != 1)
		{
			fragment.adapter.addItems(items);
			fragment.listView.requestLayout();
		}
		else
		{
			fragment.listView.setFocusable(false);
			fragment.adapter = new NetItemAdapter(fragment, items);
		    fragment.listView.setAdapter(fragment.adapter);
		    fragment.listView.setOnItemClickListener(fragment.adapter);

			boolean showLoadingView = fragment.isShowLoading();
			// Without its own loading view, the fragment reports completion through notifyLoaded
			// instead.
			if (!showLoadingView)
				fragment.notifyLoaded();
		}
		fragment.loadedGroup.setVisibility(View.VISIBLE);
		if (fragment.isShowLoading())
		{
			fragment.loadingView.setVisibility(View.GONE);
			fragment.emptyText.setVisibility(View.GONE);
			fragment.noCollectionView.setVisibility(View.GONE);
		}
	}
}
