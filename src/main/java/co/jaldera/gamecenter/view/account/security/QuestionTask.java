/*
 * Runs one question request for a uuid and a question string on behalf of QuestionFragment's view.
 * execute starts it with loading shown, QuestionCallback calls finish, and cancel aborts it.
 */
package co.jaldera.gamecenter.view.account.security;

import android.text.TextUtils;

import co.jaldera.framework.task.Task;
import co.jaldera.framework.task.TaskHandler;
import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.gamecenter.utils.request.QuestionRequest;

final class QuestionTask extends Task {
	final QuestionFragment owner;
	
	final String uuid;
	final String question;
	
	QuestionTask(QuestionFragment owner, TaskHandler handler, 
			String uuid, String question) {
		super(handler);
		this.owner = owner;
		this.uuid = uuid;
		this.question = question;
	}
	
	
	private RequestHandle request = null;
	
	@Override
	protected final void execute() {
		// An empty uuid reports empty input and ends the task without sending a request.
		if(TextUtils.isEmpty(uuid)) {
			owner.view.onEmptyInput();
			finish();
		}else {
			owner.view.showLoading();
			request = new QuestionRequest(uuid, question).start(new QuestionCallback(this));
		}
	}
	
	@Override
	public final void cancel() {
		super.cancel();
		// The handle is null before execute and after finish, so cancel then only cancels the task
		// itself.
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
