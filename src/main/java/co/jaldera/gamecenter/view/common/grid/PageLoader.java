/*
 * Holds the paging state that PageLoadTask and PageLoadCallback read and change: the next page,
 * the page count, and the loading and hasMore flags. loadNextPage starts a task only when no load
 * is running and pages remain; reset first rewinds to page 1.
 */
package co.jaldera.gamecenter.view.common.grid;

import co.jaldera.framework.base.TaskController;

/**
 * 
 * 页面加载器
 * 
 *
 */
final class PageLoader extends TaskController {
	
	CategoryView listener = CategoryView.DEFAULT;
	int page = 1;
	int maxPage = -1;
	boolean loading = false;
	boolean hasMore = true;
	
	PageLoader(GridFragment fragment) {
		super(fragment);
		listener = fragment;
	}
	
	@Override
	public final void release() {
		super.release();
		listener = CategoryView.DEFAULT;
	}
	
	final void reset() {
		loading = false;
		hasMore = true;
		page = 1;
		loadNextPage();
	}
	
	final void loadNextPage() {
		if (!loading && hasMore) {
			execute(new PageLoadTask(this, this));
		}
	}
}
