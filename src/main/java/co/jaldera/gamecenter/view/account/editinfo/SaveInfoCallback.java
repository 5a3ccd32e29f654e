/*
 * Handles the reply to the edit-info request. Code 1 starts a user-info reload whose listener
 * reports success. A non-empty msg is URL-decoded and shown, and anything else counts as a request
 * failure.
 */
package co.jaldera.gamecenter.view.account.editinfo;

import android.text.TextUtils;

import co.jaldera.framework.utils.RequestCallback;
import co.jaldera.gamecenter.utils.ResponseUtils;
import co.jaldera.gamecenter.utils.account.UserInfoLoader;

import java.net.URLDecoder;

import org.json.JSONObject;

final class SaveInfoCallback extends RequestCallback {

	final SaveInfoTask task;
	
	SaveInfoCallback(SaveInfoTask task) {
		this.task = task;
	}

	@Override
	public final void onFailure() {
		task.owner.view.onRequestFailed();
		task.finish();
	}

	@Override
	public final void onResponse(String s) {
		SaveInfoTask t = task;
		s = ResponseUtils.decode(s);
		// An empty decoded body is treated as a failure and is not parsed.
		if(TextUtils.isEmpty(s)) {
			t.owner.view.onRequestFailed();
		}else {
			try {
				JSONObject jsonObject = new JSONObject(s);
				// code 1: saved, reload the user info before reporting success
				if(jsonObject.has("code")&&
						jsonObject.getInt("code")==1) {
					UserInfoLoader.refresh(new SaveSuccessCallback(t));
				}else if(jsonObject.has("msg")
						&&!TextUtils.isEmpty(jsonObject.getString("msg"))) {
					// The msg field is URL-decoded before display, so "a+b" or "a%20b" shows as "a
					// b".
					String msg = URLDecoder.decode(jsonObject.getString("msg"));
					t.owner.view.showMessage(msg);
				}else {
					t.owner.view.onRequestFailed();
				}
			} catch (Exception e) {
				e.printStackTrace();
				t.owner.view.onRequestFailed();
			}
		}
		// Runs on every branch, including code 1 before the reload completes, so loading is hidden
		// at that point.
		task.finish();
	}

}
