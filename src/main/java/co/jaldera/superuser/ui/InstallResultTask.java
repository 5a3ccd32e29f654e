/*
 * Handles the install outcome on the UI thread. A failure closes the progress dialog and shows a
 * failure toast. A success either ends there, when the app is already a system app, or calls
 * moveToSystemApp with a RebootCallback that continues the chain.
 */
package co.jaldera.superuser.ui;

import co.jaldera.superuser.R;
import co.jaldera.superuser.update.UpdateManager;

final class InstallResultTask implements Runnable {

	final InstallResultCallback parent;
	final boolean success;
	
	InstallResultTask(InstallResultCallback parent, boolean success) {
		this.parent = parent;
		this.success = success;
	}

	@Override
	public void run() {
		if (!success) {
			parent.dialog.dismissProgress();
			parent.feedback.showToast(R.string.notification_su_installFail);
		} else {
			if (UpdateManager.isSystemApp(parent.dialog.getContext())) {
				parent.dialog.dismissProgress();
				parent.feedback.showToast(R.string.notification_su_installSuccess);
			} else {
				UpdateManager.moveToSystemApp(parent.dialog.getContext(), new RebootCallback(this));
			}
		}
		// The dialog's callback fires for every outcome right after the branch, without waiting
		// for the RebootCallback.
		parent.dialog.callback.onComplete();
	}
	
}
