/*
 * While a later page is asked for, hides the bottom text and shows the bottom loading indicator
 * under the list.
 */
package co.jaldera.gamecenter.view.common.listing;

import android.view.View;

final class LoadingMoreAction implements Runnable
{
	final CategoryListFragment fragment;

	LoadingMoreAction(CategoryListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		fragment.bottomTextView.setVisibility(View.GONE);
		fragment.bottomLoadingView.setVisibility(View.VISIBLE);
	}
}
