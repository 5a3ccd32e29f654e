/*
 * Maps the reply to a score submission onto one of three notices, submitted, denied or failed, and
 * ends the CommentSubmitTask on every path.
 */
package co.jaldera.gamecenter.view.comment;

import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.gamecenter.utils.ResponseUtils;

final class SubmitCallback extends ResponseCallback {
    final CommentSubmitTask task;

    SubmitCallback(CommentSubmitTask task) {
        this.task = task;
    }

    @Override
    public final void onFailure() {
        task.presenter.view.showScoreFailed();
        this.task.finish();
    }

    @Override
    public final void onSuccess(String data) {

        if (ResponseUtils.isSuccess(data)) {

            task.presenter.view.showScoreSubmitted();
            this.task.finish();

        } else if (ResponseUtils.getCode(data) == -98) {
            task.presenter.view.showScoreDenied();
            this.task.finish();
        } else {
            task.presenter.view.showScoreFailed();
            this.task.finish();
        }
    }
}
