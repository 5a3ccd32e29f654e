/*
 * Runs one bind-account request for a presenter. execute checks the uuid, shows loading and starts
 * the request. Its BindAccountCallback later calls finish, and cancel aborts a request that is
 * still running.
 */
package co.jaldera.gamecenter.view.account.bind;

import android.text.TextUtils;

import co.jaldera.framework.task.Task;
import co.jaldera.framework.task.TaskHandler;
import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.gamecenter.utils.request.BindAccountRequest;

final class BindAccountTask extends Task {
	
	final BindPresenter owner;
	
	final String uuid;
	final String account;
	
	BindAccountTask(BindPresenter owner, TaskHandler handler, String uuid, String account) {
		super(handler);
		this.owner = owner;
		this.uuid = uuid;
		this.account = account;
	}
	
	/**
	 * Handle of the running request; null before execute, after finish and after cancel.
	 */
	private RequestHandle request = null;
	@Override
	protected final void execute() {
		// An empty or null uuid ends the task at once without a request; finish still runs, so
		// loading is hidden.
		if(TextUtils.isEmpty(uuid)) {
			owner.view.onEmptyInput();
			finish();
		}else {
			owner.view.showLoading();
			request = new BindAccountRequest(account, uuid).start(new BindAccountCallback(this));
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
		owner.view.hideLoading();
	}
	
}
