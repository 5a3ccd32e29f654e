package co.jaldera.gamecenter.view.common.listing;

import android.view.View;

/**
 * Page 1 did not come: the no-network view, whose tap asks again.
 */
final class LoadFailedAction implements Runnable
{
	final CategoryListFragment fragment;

	LoadFailedAction(CategoryListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		fragment.loadingView.setVisibility(View.GONE);
		fragment.loadedGroup.setVisibility(View.GONE);
		fragment.noNetView.setVisibility(View.VISIBLE);
	}
}
