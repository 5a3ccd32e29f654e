package co.jaldera.gamecenter.view.comment;

import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.gamecenter.utils.ResponseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the rate reply into a view update and ends the CommentRateTask.
 */
final class RateCallback extends ResponseCallback {
    final CommentRateTask task;

    RateCallback(CommentRateTask task) {
        this.task = task;
    }

    @Override
    public final void onFailure() {
        task.presenter.view.showLoadFailed();
        this.task.finish();
    }

    @Override
    public final void onSuccess(String data) {
        // Defaults to 0. showRate receives 0 when the reply is not a success or when its rate
        // field is missing or not a number.
        int rate = 0;

        if (ResponseUtils.isSuccess(data)) {
            try {
                JSONObject json = new JSONObject(data);
                rate = json.getInt("rate");

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else {
            task.presenter.view.showLoadFailed();
        }

        // Reached on every reply, so after a failure notice the view also gets rate 0. A network
        // failure skips this step and only shows the failure.
        task.presenter.view.showRate(rate);

        task.finish();
    }
}
