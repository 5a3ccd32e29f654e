/*
 * Maps the reply to a comment submission onto one view notice, then ends the SubmitCommentTask on
 * both a network failure and any reply.
 */
package co.jaldera.gamecenter.view.comment;

import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.gamecenter.utils.ResponseUtils;

final class CommentCallback extends ResponseCallback {
    final SubmitCommentTask task;

    CommentCallback(SubmitCommentTask task) {
        this.task = task;
    }

    @Override
    public final void onFailure() {
        task.presenter.view.showCommentFailed();
        this.task.finish();
    }

    @Override
    public final void onSuccess(String data) {
        // The checks run in this order and the first match wins. Codes -98 and -2 each have their
        // own notice, and anything unmatched falls to the failure notice.
        if (ResponseUtils.isSuccess(data)) {

            task.presenter.view.showCommentSubmitted();

        } else if (ResponseUtils.getCode(data) == -98) {
            task.presenter.view.showCommentDenied();

        } else if (ResponseUtils.isRepeated(data)) {

            task.presenter.view.showCommentRepeated();

        } else if (ResponseUtils.getCode(data) == -2) {

            task.presenter.view.showCommentRejected();

        } else {

            task.presenter.view.showCommentFailed();
        }

        this.task.finish();
    }
}
