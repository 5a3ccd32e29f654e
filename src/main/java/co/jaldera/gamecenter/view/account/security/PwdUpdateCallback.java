/*
 * Receives the reply to PwdUpdateTask's update-password request. It reports success or the decoded
 * server message to the presenter's view and finishes the task after either outcome or a failure.
 */
package co.jaldera.gamecenter.view.account.security;

import co.jaldera.framework.utils.RequestCallback;
import co.jaldera.gamecenter.utils.ResponseUtils;

final class PwdUpdateCallback extends RequestCallback {

	final PwdUpdateTask task;
	
	PwdUpdateCallback(PwdUpdateTask task) {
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
		if(ResponseUtils.isSuccess(s)) {
			task.owner.view.onSuccess();
		}else {
			String msg = ResponseUtils.getMessage(s);
			task.owner.view.showMessage(msg);
		}
		task.finish();
	}
	
}
