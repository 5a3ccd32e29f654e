/*
 * Receives the su install result, possibly on a background thread, and posts an InstallResultTask
 * to the dialog's main looper so the dialog and toasts are touched on the UI thread.
 */
package co.jaldera.superuser.ui;

import android.os.Handler;

import cn.seltavex.framework.callback.ResultCallback;
import cn.seltavex.framework.util.Notifier;

final class InstallResultCallback implements ResultCallback {

	final SuUpdateDialog dialog;
	final Notifier feedback;
	
	InstallResultCallback(SuUpdateDialog dialog, Notifier feedback) {
		this.dialog = dialog;
		this.feedback = feedback;
	}
	
	@Override
	public void onResult(final boolean success) {
		Handler handler = new Handler(dialog.getContext().getMainLooper());
		handler.post(new InstallResultTask(this, success));
	}

}
