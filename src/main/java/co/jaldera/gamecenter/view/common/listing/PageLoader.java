/*
 * Holds the paging state shared by PageTask and PageCallback: the current page, pageCount, and the
 * loading and hasMore flags that gate loadNextPage. reset rewinds to page 1 and requests it.
 * release swaps the listener for NetListView.EMPTY, so later callbacks reach no fragment.
 */
package co.jaldera.gamecenter.view.common.listing;

import co.jaldera.framework.base.TaskController;

final class PageLoader extends TaskController
{
	final String category;
	final String keyword;
	NetListView listener;
	int page;
	int pageCount;
	boolean loading;
	boolean hasMore;

	PageLoader(CategoryListFragment listener, String category, String keyword)
	{
		super(listener);
		this.listener = NetListView.EMPTY;
		page = 1;
		pageCount = -1;
		loading = false;
		hasMore = true;
		this.listener = listener;
		this.category = category;
		this.keyword = keyword;
	}

	static void waitBriefly()
	{
		try
		{
			Thread.sleep(1000L);
		}
		catch (InterruptedException e)
		{
		}
	}

	@Override
	public final void release()
	{
		super.release();
		this.listener = NetListView.EMPTY;
	}

	final void reset()
	{
		loading = false;
		hasMore = true;
		page = 1;
		loadNextPage();
	}

	final void loadNextPage()
	{
		if (!loading && hasMore)
		{
			execute(new PageTask(this, this));
		}
	}
}
