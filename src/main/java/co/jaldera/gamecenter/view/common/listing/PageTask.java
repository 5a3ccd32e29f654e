/*
 * Fetches one page for PageLoader through the background task framework. onExecute re-checks the
 * loader's flags, marks it loading, shows the first-page or loading-more view, and pauses. It then
 * builds the request that matches the listener's CategoryType, using the loader's page, category
 * and keyword, and sends it with a PageCallback. cancel aborts the in-flight request, and finish
 * drops the handle.
 */
package co.jaldera.gamecenter.view.common.listing;

import co.jaldera.framework.base.BaseTask;
import co.jaldera.framework.base.TaskController;
import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.utils.collection.CollectionManager;
import co.jaldera.gamecenter.utils.request.BaseRequest;
import co.jaldera.gamecenter.utils.request.CollectionSearchRequest;
import co.jaldera.gamecenter.utils.request.CrackListRequest;
import co.jaldera.gamecenter.utils.request.GameListRequest;
import co.jaldera.gamecenter.utils.request.MmoRankRequest;
import co.jaldera.gamecenter.utils.request.NewListRequest;
import co.jaldera.gamecenter.utils.request.OlGameListRequest;
import co.jaldera.gamecenter.utils.request.SearchRequest;
import co.jaldera.gamecenter.utils.request.SoftwareSort2Request;
import co.jaldera.gamecenter.utils.request.SoftwareSort3Request;
import co.jaldera.gamecenter.utils.request.SoftwareSort4Request;
import co.jaldera.gamecenter.utils.request.TotalRankRequest;

final class PageTask extends BaseTask
{
    /**
     * Null until a request is sent, and again after cancel or finish.
     */
    private RequestHandle request = null;
    final PageLoader loader;

    PageTask(PageLoader loader, TaskController controller)
    {
        super(controller);
        this.loader = loader;
    }

    @Override
    protected final void onExecute()
    {
        // The gate is repeated at run time. A task that finds the loader busy or out of pages just
        // finishes.
        if (!loader.loading && loader.hasMore)
        {
            // Set before any request, so loadNextPage calls made meanwhile are ignored until
            // PageCallback clears the flag.
            loader.loading = true;
            if (loader.page == 1)
            {
                // An empty local collection shows the no-collection view without contacting the
                // server.
                if (loader.listener.getCategoryType() == CategoryType.Collection && CollectionManager.getInstance(AppMain.appContext).queryAll().size() == 0)
                {
                    loader.listener.showNoCollection();
                    finish();
                    return;
                }
                loader.listener.showLoading();
                // Every request, first page or later, is preceded by the one-second pause on the
                // thread running onExecute.
                PageLoader.waitBriefly();
            }
            else
            {
                loader.listener.showLoadingMore();
                PageLoader.waitBriefly();
            }

            BaseRequest apiRequest = null;
            // The type is read from the listener at this point rather than stored in the task.
            CategoryType type = loader.listener.getCategoryType();
            int page = loader.page;
            String cat = loader.category;
            String key = loader.keyword;

            if (type != null)
            {
                switch (type)
                {
                case Soft_Up:
                    apiRequest = new SoftwareSort3Request(page);
                    break;
                case Soft_Download:
                    apiRequest = new SoftwareSort2Request(page);
                    break;
                case Soft_New:
                    apiRequest = new SoftwareSort4Request(page);
                    break;
                case Rank_TOTAL:
                    apiRequest = new TotalRankRequest(page);
                    break;
                case Rank_MMO:
                    apiRequest = new MmoRankRequest(page);
                    break;
                case Online_Game:
                    apiRequest = new OlGameListRequest(page);
                    break;
                case Search:
                    apiRequest = new SearchRequest(key, page);
                    break;
                case GAME_CATEGORY_UP:
                    // The three game category types differ only in the middle argument: UP uses 3,
                    // DOWNLOAD 2 and NEW 4. The same numbers appear in the Soft_Up, Soft_Download
                    // and Soft_New request class names.
                    apiRequest = new GameListRequest(cat, 3, page);
                    break;
                case GAME_CATEGORY_DOWNLOAD:
                    apiRequest = new GameListRequest(cat, 2, page);
                    break;
                case GAME_CATEOGRY_NEW:
                    apiRequest = new GameListRequest(cat, 4, page);
                    break;
                case Collection:
                    // The collection request takes no page, unlike the other cases.
                    apiRequest = new CollectionSearchRequest();
                    break;
                case Newest:
                    apiRequest = new NewListRequest(page);
                    break;
                case Crack:
                    apiRequest = new CrackListRequest(page);
                    break;
                // Unknown, and any type without a case, leaves apiRequest null.
                case Unknown:
                default:
                    break;
                }
            }
            // With no request to send, the task finishes without any callback.
            if (apiRequest == null)
                finish();
            else
            {
                // The handle is kept so cancel can abort the request. PageCallback finishes the
                // task when the reply arrives.
                request = apiRequest.send(new PageCallback(this));
            }
        }
        else
            finish();
    }

    @Override
    public final void cancel()
    {
        // Dropping the handle means a second cancel leaves the request alone.
        super.cancel();
        if (request != null)
        {
            request.cancel();
            request = null;
        }
    }

    @Override
    protected final void finish()
    {
        // Clearing the handle means a cancel after completion no longer touches the finished
        // request.
        super.finish();
        request = null;
    }
}
