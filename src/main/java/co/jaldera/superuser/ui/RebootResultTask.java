/*
 * On the UI thread, closes the install progress first. On success, it shows the install-and-reboot
 * message as a new non-cancelable progress dialog and starts a RebootDelayTask, which closes that
 * dialog three seconds later with a reboot-failed toast.
 */
package co.jaldera.superuser.ui;

import co.jaldera.superuser.R;

final class RebootResultTask implements Runnable {

	final RebootCallback parent;
	final boolean success;
	
	RebootResultTask(RebootCallback parent, boolean success) {
		this.parent = parent;
		this.success = success;
	}
	
	@Override
	public void run() {
		parent.parent.parent.dialog.dismissProgress();
		if (!success) {
			parent.parent.parent.feedback.showToast(R.string.notification_su_installSuccess);
		} else {
			parent.parent.parent.dialog.showProgress(parent.parent.parent.dialog.getContext().getString(R.string.notification_su_installSuccessAndReboot));
			new Thread(new RebootDelayTask(this)).start();
		}
	}
	
}
