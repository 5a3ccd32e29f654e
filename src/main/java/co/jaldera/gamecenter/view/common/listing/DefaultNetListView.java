/*
 * A NetListView on which every call does nothing. It reports no items and a category type of
 * Unknown, so reports sent to it change nothing on screen.
 */
package co.jaldera.gamecenter.view.common.listing;

import java.util.List;

/**
 * The loader's and adapter's listener once the list is released: ignores every report.
 */
final class DefaultNetListView implements NetListView
{
	@Override
	public final List getItems()
	{
		// Null rather than an empty list, so a caller must check for null before iterating.
		return null;
	}

	@Override
	public final void onItemChanged(Object item)
	{
	}

	@Override
	public final void onDataChanged()
	{
	}

	@Override
	public final void onError(String message)
	{
	}

	@Override
	public final void onPageLoaded(List items, int page)
	{
	}

	@Override
	public final void showLoading()
	{
	}

	@Override
	public final void showLoadingMore()
	{
	}

	@Override
	public final void showContent()
	{
	}

	@Override
	public final void showLoadFailed()
	{
	}

	@Override
	public final void showEndOfList()
	{
	}

	@Override
	public final void loadMore()
	{
	}

	@Override
	public final void reload()
	{
	}

	@Override
	public final void showEmpty()
	{
	}

	@Override
	public final void showNoCollection()
	{
	}

	@Override
	public final CategoryType getCategoryType()
	{
		// Unknown, since this view stands for no real list.
		return CategoryType.Unknown;
	}
}
