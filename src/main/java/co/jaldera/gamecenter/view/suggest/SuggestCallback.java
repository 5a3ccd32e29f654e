/*
 * Turns the suggestion request's outcome into callbacks on the view. Only a response whose
 * ResponseUtils.getCode is 1 counts as success. A failed request or any other code reports the
 * error_suggestion string. Both paths finish the task afterwards.
 */
package co.jaldera.gamecenter.view.suggest;

import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.gamecenter.StringResources;
import co.jaldera.gamecenter.utils.ResponseUtils;

final class SuggestCallback extends ResponseCallback {

	final SuggestTask suggestTask;
	
	SuggestCallback(SuggestTask suggestTask) {
		super();
		this.suggestTask = suggestTask;
	}

	@Override
	public final void onFailure() {
		suggestTask.view.callback.onSubmitError(suggestTask.view.context.getString(StringResources.error_suggestion));
		suggestTask.finish();
	}

	@Override
	public final void onSuccess(String json) {
		if (ResponseUtils.getCode(json) == 1) {
			suggestTask.view.callback.onSubmitSuccess();
		} else {
			suggestTask.view.callback.onSubmitError(suggestTask.view.context.getString(StringResources.error_suggestion));
		}
		suggestTask.finish();
	}
}
