/*
 * Loads an item's rate. On execute it shows the loading view and sends a GetRateRequest, whose
 * reply RateCallback turns into showRate before ending the task.
 */
package co.jaldera.gamecenter.view.comment;

import co.jaldera.framework.base.BaseTask;
import co.jaldera.framework.base.TaskController;
import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.gamecenter.utils.request.GetRateRequest;

final class CommentRateTask extends BaseTask {
    final CommentPresenter presenter;
    final long itemId;
    private RequestHandle request = null;

    CommentRateTask(CommentPresenter presenter, TaskController owner, long itemId) {
        super(owner);
        this.presenter = presenter;
        this.itemId = itemId;
    }

    @Override
    protected final void onExecute() {
        this.presenter.view.showLoading();
        // The handle is kept so cancel can stop the request while it is still in flight.
        this.request = new GetRateRequest(itemId).send(new RateCallback(this));
    }

    @Override
    public final void cancel() {
        super.cancel();
        // The request is null if the task is cancelled before onExecute runs, so only a request
        // that was sent gets cancelled.
        if (this.request != null) {
            this.request.cancel();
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
