package co.jaldera.gamecenter.view.common.listing;

import co.jaldera.framework.view.widget.ScrollListener;

/**
 * Asks for the next page when the list's scroll view reaches its end.
 */
final class ScrollLoadListener implements ScrollListener
{
	final CategoryListFragment fragment;

	ScrollLoadListener(CategoryListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onScrollToBottom()
	{
		fragment.loadMore();
	}
}
