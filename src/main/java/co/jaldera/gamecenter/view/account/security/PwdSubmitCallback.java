/*
 * Receives the reply to PwdSubmitTask's modify-password request. It shows success or the server's
 * message on the presenter's view and finishes the task on every path, failure included.
 */
package co.jaldera.gamecenter.view.account.security;

import co.jaldera.framework.utils.RequestCallback;
import co.jaldera.gamecenter.utils.ResponseUtils;

final class PwdSubmitCallback extends RequestCallback {

	final PwdSubmitTask task;
	
	PwdSubmitCallback(PwdSubmitTask task) {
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
		PwdSubmitTask t = task;
		if(ResponseUtils.isSuccess(s)) {
			t.owner.view.onSuccess();
		}else {
			// The message is read from the decoded body, not the raw reply.
			String msg = ResponseUtils.getMessage(s);
			t.owner.view.showMessage(msg);
		}
		task.finish();
	}

}
