/*
 * Once data has come, hides the full loading view and shows the loaded group; status views are
 * left as they were.
 */
package co.jaldera.gamecenter.view.common.listing;

import android.view.View;

final class ShowContentAction implements Runnable
{
	final CategoryListFragment fragment;

	ShowContentAction(CategoryListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		fragment.loadingView.setVisibility(View.GONE);
		fragment.loadedGroup.setVisibility(View.VISIBLE);
	}
}
