package co.jaldera.gamecenter.view.common.listing;

import android.view.View;

/**
 * Nothing is kept as a favourite, so nothing was asked for.
 */
final class NoCollectionAction implements Runnable
{
	final CategoryListFragment fragment;

	NoCollectionAction(CategoryListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		fragment.loadingView.setVisibility(View.GONE);
		fragment.loadedGroup.setVisibility(View.GONE);
		fragment.noCollectionView.setVisibility(View.VISIBLE);
	}
}
