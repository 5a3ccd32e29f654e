/*
 * Sends one edit-info request that carries a value, the user info and an index. Loading shows on
 * the presenter's view until SaveInfoCallback calls finish, and cancel aborts a request still in
 * flight.
 */
package co.jaldera.gamecenter.view.account.editinfo;

import android.text.TextUtils;

import co.jaldera.framework.task.Task;
import co.jaldera.framework.task.TaskHandler;
import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.gamecenter.model.UserInfo;
import co.jaldera.gamecenter.utils.request.EditInfoRequest;

final class SaveInfoTask extends Task {
	
	final EditInfoPresenter owner;
	
	final String value;
	final UserInfo info;
	final int index;
	
	SaveInfoTask(EditInfoPresenter owner, TaskHandler handler, String value, UserInfo info, int index) {
		super(handler);
		this.owner = owner;
		this.value = value;
		this.info = info;
		this.index = index;
	}
	
	/**
	 * Set while the request runs; finish and cancel both reset it to null.
	 */
	private RequestHandle request = null;
	@Override
	protected final void execute() {
		// An empty or null value skips the request: the view hears of empty input, and finish
		// hides loading.
		if(TextUtils.isEmpty(value)) {
			owner.view.onEmptyInput();
			finish();
		}else {
			owner.view.showLoading();
			request = new EditInfoRequest(value, info, index).start(new SaveInfoCallback(this));
		}
	}
	
	@Override
	public final void cancel() {
		super.cancel();
		// The handle is null once finish or an earlier cancel has run, so a second cancel leaves
		// the request alone.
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
