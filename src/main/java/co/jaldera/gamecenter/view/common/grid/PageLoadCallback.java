/*
 * Handles the page response for PageLoadTask. It parses the items, updates the loader's page,
 * maxPage and hasMore, and reports the result to the listener. Every path then clears loading and
 * finishes the task.
 */
package co.jaldera.gamecenter.view.common.grid;

import co.jaldera.framework.utils.ResponseCallback;

import java.util.List;

/**
 * 
 * 请求加载回调
 * 
 *
 */
final class PageLoadCallback extends ResponseCallback {

	final PageLoadTask task;
	
	PageLoadCallback(PageLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onFailure() {
		if (task.owner.page == 1) {
			task.owner.listener.showNoNetwork();
		}
		task.owner.loading = false;
		task.finish();
	}

	@Override
	public final void onSuccess(String content) {
		List items = AppListParser.parseAppList(content);
		
		if (items.size() > 0) {
			task.owner.maxPage = DownloadItem.getPageCount(content);
			task.owner.listener.onPageLoaded(items, task.owner.page);
			task.owner.page++;
			task.owner.maxPage = DownloadItem.getPageCount(content);
			
			// The page has already been incremented here. With a pagenum of 3, loading page 3
			// moves page to 4 and ends paging; a missing pagenum gives -1, which ends paging after
			// one page.
			if (task.owner.page > task.owner.maxPage) {
				task.owner.hasMore = false;
				task.owner.listener.showNoMore();
			}
			
		} else {
			// An empty first page is shown as no network; an empty later page as no more, and
			// paging ends.
			if (task.owner.page == 1) {
				task.owner.listener.showNoNetwork();
			} else {
				task.owner.hasMore = false;
				task.owner.listener.showNoMore();
			}
		}
		task.owner.loading = false;
		task.finish();
	}
}
