/*
 * Runs one update-password request. execute checks the uuid, shows loading and starts the request
 * with PwdUpdateCallback, which later calls finish. cancel aborts a request still in flight.
 */
package co.jaldera.gamecenter.view.account.security;

import android.text.TextUtils;

import co.jaldera.framework.task.Task;
import co.jaldera.framework.task.TaskHandler;
import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.gamecenter.utils.request.UpdatePwdRequest;

final class PwdUpdateTask extends Task {

	final PwdUpdatePresenter owner;
	
	final String uuid;
	final String pwd;
	final String newPwd;
	
	PwdUpdateTask(PwdUpdatePresenter owner, TaskHandler handler, String uuid, String pwd, String newPwd) {
		super(handler);
		this.owner = owner;
		this.uuid = uuid;
		this.pwd = pwd;
		this.newPwd = newPwd;
	}
	
	private RequestHandle request = null;
	@Override
	protected final void execute() {
		// Only the uuid is checked; an empty uuid reports empty input and finishes without a
		// request.
		if(TextUtils.isEmpty(uuid)) {
			owner.view.onEmptyInput();
			finish();
		}else {
			owner.view.showLoading();
			// The arguments go in the order pwd, uuid, newPwd, which differs from the
			// modify-password task.
			request = new UpdatePwdRequest(pwd, uuid, newPwd).start(new PwdUpdateCallback(this));
		}
	}
	
	@Override
	public final void cancel() {
		super.cancel();
		if(request!=null) {
			request.cancel();
			request = null;
		}
	}

	@Override
	protected final void finish() {
		super.finish();
		request = null;
		
	}
	
}
