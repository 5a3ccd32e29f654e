/*
 * Submits a score for an item. It shows the submitting state, sends a SubmitScoreRequest with the
 * item id and score, and lets SubmitCallback report the outcome and end the task. Cancelling stops
 * the request once it has been sent.
 */
package co.jaldera.gamecenter.view.comment;

import co.jaldera.framework.base.BaseTask;
import co.jaldera.framework.base.TaskController;
import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.gamecenter.utils.request.SubmitScoreRequest;

final class CommentSubmitTask extends BaseTask {
    final CommentPresenter presenter;
    final long itemId;
    final int score;

    private RequestHandle request = null;

    CommentSubmitTask(CommentPresenter presenter, TaskController owner, long itemId, int score) {
        super(owner);

        this.presenter = presenter;
        this.itemId = itemId;
        this.score = score;
    }

    @Override
    protected final void onExecute() {
        presenter.view.showScoreSubmitting();
        // Storing the handle lets cancel reach the pending request. Before onExecute it stays
        // null.
        request = new SubmitScoreRequest(itemId, score)
                .send(new SubmitCallback(this));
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
