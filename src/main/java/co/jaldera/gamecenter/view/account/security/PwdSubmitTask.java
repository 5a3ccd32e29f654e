/*
 * Runs one modify-password request with the uuid and the old and new passwords. execute shows
 * loading and starts the request, PwdSubmitCallback calls finish, and cancel aborts it while it
 * runs.
 */
package co.jaldera.gamecenter.view.account.security;

import android.text.TextUtils;

import co.jaldera.framework.task.Task;
import co.jaldera.framework.task.TaskHandler;
import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.gamecenter.utils.request.ModifyPwdRequest;

final class PwdSubmitTask extends Task {

	final PwdModifyPresenter owner;
	
	final String uuid;
	final String pwd;
	final String newPwd;
	
	PwdSubmitTask(PwdModifyPresenter owner, TaskHandler handler, String uuid, String pwd, String newPwd) {
		super(handler);
		this.owner = owner;
		this.uuid = uuid;
		this.pwd = pwd;
		this.newPwd = newPwd;
	}
	
	/**
	 * Set while the request is in flight; finish and cancel both reset it to null.
	 */
	private RequestHandle request = null;
	@Override
	protected final void execute() {
		// Only the uuid is checked for emptiness; empty passwords still reach the request.
		if(TextUtils.isEmpty(uuid)) {
			owner.view.onEmptyInput();
			finish();
		}else {
			owner.view.showLoading();
			request = new ModifyPwdRequest(pwd, newPwd, uuid).start(new PwdSubmitCallback(this));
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
