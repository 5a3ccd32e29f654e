/*
 * Checks and submits user feedback. It tests network availability, then non-empty content, then a
 * non-empty email that matches an address pattern. The first failed check is reported through
 * view.callback and ends the task. When all checks pass, it signals submit start and sends a
 * SuggestionRequest, and its callback finishes the task later.
 */
package co.jaldera.gamecenter.view.suggest;

import android.text.TextUtils;

import co.jaldera.framework.base.BaseTask;
import co.jaldera.framework.base.TaskController;
import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.common.DeviceStatus;
import co.jaldera.gamecenter.StringResources;
import co.jaldera.gamecenter.utils.request.SuggestionRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SuggestTask extends BaseTask {

	final SuggestView view;
	final String content, email;
	private RequestHandle request = null;
	
	SuggestTask(SuggestView view, TaskController presenter, String content, String email) {
		super(presenter);
		this.view = view;
		this.content = content;
		this.email = email;
	}

	@Override
	protected final void onExecute() {
		if (DeviceStatus.getInstance(view.context).isNetworkAvailable() == false) { // Handle Network Error
			view.callback.onNetworkError();
			super.finish();
			return;
		}

		if (TextUtils.isEmpty(content)) {
			view.callback.onContentEmpty();
			super.finish();
		} else if (TextUtils.isEmpty(email)) {
			// An empty email passes an empty message, while a pattern mismatch passes the
			// error_suggestion_notemail string.
			view.callback.onEmailError("");
			super.finish();

		} else {
			Pattern pattern = Pattern
					.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
			Matcher matcher = pattern.matcher(email);
			if (!matcher.matches()) {
				view.callback.onEmailError(view.context.getString(StringResources.error_suggestion_notemail));
				super.finish();
				return;
			}

			view.callback.onSubmitStart();
			request = new SuggestionRequest(content, email).send(new SuggestCallback(this));
		}
	}
	
	@Override
	public final void cancel() {
		super.cancel();
		if (request != null) {
			request.cancel();
			// Clearing the handle means a second cancel does not call request.cancel() again.
			request = null;
		}
	}
	
	@Override
	protected final void finish() {
		super.finish();
	}
}
