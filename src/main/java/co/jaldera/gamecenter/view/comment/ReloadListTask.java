/*
 * Same reset as the cache reload but with the plain loading view: page 1, no known page count,
 * then a load through the presenter.
 */
package co.jaldera.gamecenter.view.comment;

import co.jaldera.framework.base.BaseTask;
import co.jaldera.framework.base.TaskController;

final class ReloadListTask extends BaseTask {
    final CommentPresenter presenter;
    final long itemId;
    final int resourceType;
    final CommentSort sort;

    ReloadListTask(CommentPresenter presenter, TaskController owner, long itemId, int resourceType, CommentSort sort) {
        super(owner);
        this.presenter = presenter;
        this.itemId = itemId;
        this.resourceType = resourceType;
        this.sort = sort;
    }

    @Override
    protected final void onExecute() {
        // Resetting before loadPage makes the next LoadPageTask ask for page 1, and its result
        // replaces the list instead of being appended.
        presenter.currentPage = 1;
        presenter.maxPage = -1;
        presenter.view.showLoading();
        presenter.loadPage(itemId, resourceType, sort);
    }
}
