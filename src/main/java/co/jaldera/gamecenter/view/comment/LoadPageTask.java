/*
 * Fetches one page of comments for an item, resource type and sort order. It reads the page number
 * and the loading flag from the shared presenter. PageCallback clears the flag, advances the page
 * and ends the task.
 */
package co.jaldera.gamecenter.view.comment;

import co.jaldera.framework.base.BaseTask;
import co.jaldera.framework.base.TaskController;
import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.gamecenter.utils.request.CommentListRequest;

final class LoadPageTask extends BaseTask {
    final CommentPresenter presenter;
    final long itemId;
    final int resourceType;
    final CommentSort sort;
    private RequestHandle request = null;

    LoadPageTask(CommentPresenter presenter, TaskController owner, long itemId, int resourceType, CommentSort sort) {
        super(owner);
        this.presenter = presenter;
        this.itemId = itemId;
        this.resourceType = resourceType;
        this.sort = sort;
    }

    @Override
    protected final void onExecute() {
        // The presenter's flag blocks a second load while one is in flight. In that case onExecute
        // does nothing.
        if (!presenter.loading) {
            // Page 1 is a first load or a reload, which has its own view, so the loading-more
            // indicator appears only for later pages.
            if (presenter.currentPage != 1) {
                presenter.view.showLoadingMore();
            }
            // Set before sending, so any load started while this one is pending is skipped.
            presenter.loading = true;

            request = new CommentListRequest(itemId, resourceType, sort.getValue(), presenter.currentPage)
                    .send(new PageCallback(this));
        }
    }

    @Override
    public final void cancel() {
        super.cancel();
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Open to the callback, which ends the task.
     */
    @Override
    protected final void finish() {
        super.finish();
    }
}
