/*
 * Handles the server reply for one PageTask. It updates the shared PageLoader's page, pageCount
 * and hasMore, and chooses which listener state to show. Both paths clear loading and finish the
 * task, so a later loadNextPage can run.
 */
package co.jaldera.gamecenter.view.common.listing;

import co.jaldera.framework.utils.ResponseCallback;

import java.util.List;

final class PageCallback extends ResponseCallback
{
    final PageTask task;

    PageCallback(PageTask task)
    {
        super();
        this.task = task;
    }

    @Override
    public final void onFailure()
    {
        // Only a first-page failure replaces the screen. Later failures keep the loaded rows, and
        // hasMore stays true, so a retry is possible.
        if (task.loader.page == 1)
            task.loader.listener.showLoadFailed();
        task.loader.loading = false;
        task.finish();
    }

    @Override
    public final void onSuccess(String result)
    {
        PageLoader pageLoader = task.loader;
        List newItems = AppItem.parseItems(result, pageLoader.listener.getCategoryType());
        if (newItems != null && newItems.size() > 0)
        {
            pageLoader.listener.onPageLoaded(newItems, pageLoader.page);
            // page advances only after delivery, so onPageLoaded sees the page just loaded. For
            // example, page 3 with pagenum 3 becomes 4, which exceeds 3 and ends the list. A
            // missing pagenum reads as 0, which ends the list on any success.
            pageLoader.page++;
            pageLoader.pageCount = ItemParser.getPageNum(result);
            if (pageLoader.page > pageLoader.pageCount)
            {
                pageLoader.hasMore = false;
                pageLoader.listener.showEndOfList();
            }
        }
        else if (pageLoader.page == 1)
            if (pageLoader.listener.getCategoryType() == CategoryType.Search)
                pageLoader.listener.showEmpty();
            else
                pageLoader.listener.showLoadFailed();
        else
        {
            // An empty later page ends paging too.
            pageLoader.hasMore = false;
            pageLoader.listener.showEndOfList();
        }
        task.loader.loading = false;
        task.finish();
    }
}
