/*
 * Reports the reply to rating a comment. A success tells the view which row and rating to apply,
 * other replies show a notice, and every path ends the SubmitRatingTask.
 */
package co.jaldera.gamecenter.view.comment;

import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.gamecenter.utils.ResponseUtils;

final class RatingCallback extends ResponseCallback {
    final SubmitRatingTask task;

    RatingCallback(SubmitRatingTask task) {
        this.task = task;
    }

    @Override
    public final void onFailure() {
        // A network failure ends the task without any notice to the view.
        this.task.finish();
    }

    @Override
    public final void onSuccess(String data) {
        if (ResponseUtils.isSuccess(data)) {
            // Position and rating come from the task, so the view updates the right row.
            task.presenter.view.onCommentRated(task.position, task.rating);
        } else {
            // A -98 reply shows the denied notice only; any other reply one of the two toasts.
            if (ResponseUtils.getCode(data) == -98) {
                task.presenter.view.showRatingDenied();
            } else if (ResponseUtils.isRepeated(data)) {
                task.presenter.view.showToast("不能重复评价");
            } else {
                task.presenter.view.showToast("评价失败");
            }
        }
        this.task.finish();
    }
}
