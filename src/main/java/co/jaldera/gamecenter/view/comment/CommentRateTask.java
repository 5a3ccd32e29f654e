package co.jaldera.gamecenter.view.comment;

import co.jaldera.framework.base.Task;
import co.jaldera.framework.base.TaskOwner;
import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.gamecenter.utils.request.GetRateRequest;

/**
 * Fetches the item's rate and passes it to the view through RateCallback.
 */
final class CommentRateTask extends Task {
    final CommentPresenter presenter;
    final long itemId;
    private RequestHandle request = null;

    CommentRateTask(CommentPresenter presenter, TaskOwner owner, long itemId) {
        super(owner);
        this.presenter = presenter;
        this.itemId = itemId;
    }

    @Override
    protected final void execute() {
        this.presenter.view.showLoading();
        this.request = new GetRateRequest(itemId).send(new RateCallback(this));
    }

    @Override
    public final void cancel() {
        super.cancel();
        if (this.request != null) {
            this.request.cancel();
        }
    }
}
