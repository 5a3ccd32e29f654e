/*
 * Handles the reply to QuestionTask's request. On success it pulls the question text from the
 * decoded JSON and shows it; otherwise it shows the server's message. It finishes the task in
 * every case.
 */
package co.jaldera.gamecenter.view.account.security;

import android.text.TextUtils;

import co.jaldera.framework.utils.RequestCallback;
import co.jaldera.gamecenter.utils.ResponseUtils;

import org.json.JSONObject;

final class QuestionCallback extends RequestCallback {

	final QuestionTask task;
	
	QuestionCallback(QuestionTask task) {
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
		QuestionTask t = task;
		if(ResponseUtils.isSuccess(s)) {
			try {
				JSONObject jsonObject = new JSONObject(s);
				// A missing question key throws and lands in the catch; an empty value is also
				// treated as a failure.
				String question = jsonObject.getString("question");
				if(!TextUtils.isEmpty(question)) {
					t.owner.view.showQuestion(question);
				}else {
					t.owner.view.onRequestFailed();
				}
			} catch (Exception e) {
				e.printStackTrace();
				t.owner.view.onRequestFailed();
			}
		}else {
			// Failure replies carry their text in the decoded body, which ResponseUtils extracts.
			String msg = ResponseUtils.getMessage(s);
			t.owner.view.showMessage(msg);
		}
		task.finish();
	}
	
}
