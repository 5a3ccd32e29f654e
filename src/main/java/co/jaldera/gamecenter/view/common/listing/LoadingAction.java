/*
 * Clears every status view an earlier outcome may have left showing (no network, empty text, no
 * favourites, bottom text), then shows exactly one indicator.
 */
package co.jaldera.gamecenter.view.common.listing;

import android.view.View;

/**
 * Page 1 is being asked for: the loading view, or without one the bottom indicator.
 */
final class LoadingAction implements Runnable
{
	final CategoryListFragment fragment;

	LoadingAction(CategoryListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		fragment.noNetView.setVisibility(View.GONE);
		fragment.emptyText.setVisibility(View.GONE);
		fragment.noCollectionView.setVisibility(View.GONE);
		fragment.bottomTextView.setVisibility(View.GONE);
		// When true, the loaded group is hidden behind the full loading view; otherwise the list
		// stays visible under its bottom indicator.
		if (fragment.isShowLoading())
		{
			fragment.loadedGroup.setVisibility(View.GONE);
			fragment.loadingView.setVisibility(View.VISIBLE);
		}
		else
		{
			fragment.loadedGroup.setVisibility(View.VISIBLE);
			fragment.bottomLoadingView.setVisibility(View.VISIBLE);
		}
	}
}
