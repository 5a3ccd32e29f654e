/*
 * Sends a good or bad rating for one comment and lets RatingCallback update the view and end the
 * task. The row position travels with the task, so the result is applied to the row that was
 * tapped.
 */
package co.jaldera.gamecenter.view.comment;

import co.jaldera.framework.base.BaseTask;
import co.jaldera.framework.base.TaskController;
import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.gamecenter.utils.request.RateCommentRequest;

final class SubmitRatingTask extends BaseTask {
    final CommentPresenter presenter;
    final String commentId;
    final CommentRating rating;
    final int position;

    private RequestHandle request = null;

    SubmitRatingTask(CommentPresenter presenter, TaskController owner, String commentId, CommentRating rating, int position) {
        super(owner);

        this.presenter = presenter;
        this.commentId = commentId;
        this.rating = rating;
        this.position = position;
    }

    @Override
    protected final void onExecute() {
        // No progress view is shown before sending.
        request = new RateCommentRequest(commentId, rating)
                .send(new RatingCallback(this));
    }

    @Override
    public final void cancel() {
        super.cancel();
        // Cancelling before onExecute leaves nothing to stop, since request is still null.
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
