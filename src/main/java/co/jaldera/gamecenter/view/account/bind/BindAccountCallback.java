/*
 * Handles the reply to the bind-account request started by BindAccountTask and tells the
 * presenter's view about success, failure or the server's message.
 */
package co.jaldera.gamecenter.view.account.bind;

import co.jaldera.framework.utils.RequestCallback;
import co.jaldera.gamecenter.utils.ResponseUtils;

final class BindAccountCallback extends RequestCallback {

	final BindAccountTask task;
	
	BindAccountCallback(BindAccountTask task) {
		this.task = task;
	}

	@Override
	public final void onFailure() {
		task.owner.view.onRequestFailed();
		task.finish();
	}

	@Override
	public final void onResponse(String s) {
		s = ResponseUtils.decode(s);
		BindAccountTask t = task;
		if(ResponseUtils.isSuccess(s)) {
			t.owner.view.onSuccess();
		}else {
			String msg = ResponseUtils.getMessage(s);
			t.owner.view.showMessage(msg);
		}
		// Runs after both outcomes, so the task ends and the loading indicator is hidden.
		task.finish();
	}
	
}
