/*
 * Restarts the comment list from page 1 with the reloading view, then asks the presenter to load
 * that page.
 */
package co.jaldera.gamecenter.view.comment;

import co.jaldera.framework.base.BaseTask;
import co.jaldera.framework.base.TaskController;

final class ReloadCacheTask extends BaseTask {
    final CommentPresenter presenter;
    final long itemId;
    final int resourceType;
    final CommentSort sort;

    ReloadCacheTask(CommentPresenter presenter, TaskController owner, long itemId, int resourceType, CommentSort sort) {
        super(owner);
        this.presenter = presenter;
        this.itemId = itemId;
        this.resourceType = resourceType;
        this.sort = sort;
    }

    @Override
    protected final void onExecute() {
        // The reset comes first so the load that follows requests page 1 and PageCallback treats
        // the result as a reload. maxPage stays -1 until that reply sets it.
        presenter.currentPage = 1;
        presenter.maxPage = -1;
        presenter.view.showReloading();
        presenter.loadPage(itemId, resourceType, sort);
    }
}
