/*
 * Hides the loading view and the loaded group and shows the empty text. It changes views, so it
 * belongs on the UI thread.
 */
package co.jaldera.gamecenter.view.common.listing;

import android.view.View;

/**
 * A search that found nothing.
 */
final class EmptyResultAction implements Runnable
{
	final CategoryListFragment fragment;

	EmptyResultAction(CategoryListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		fragment.loadingView.setVisibility(View.GONE);
		fragment.loadedGroup.setVisibility(View.GONE);
		fragment.emptyText.setVisibility(View.VISIBLE);
	}
}
