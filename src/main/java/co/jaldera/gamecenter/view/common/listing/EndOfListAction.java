/*
 * Once the last page has come, swaps the bottom loading indicator for the bottom text below the
 * loaded list.
 */
package co.jaldera.gamecenter.view.common.listing;

import android.view.View;

final class EndOfListAction implements Runnable
{
	final CategoryListFragment fragment;

	EndOfListAction(CategoryListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		fragment.bottomLoadingView.setVisibility(View.GONE);
		fragment.bottomTextView.setVisibility(View.VISIBLE);
	}
}
