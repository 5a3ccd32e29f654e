/*
 * Runs on the UI thread after the three-second wait, closing the progress dialog and showing the
 * reboot-failed toast through the chain's shared Notifier.
 */
package co.jaldera.superuser.ui;

import co.jaldera.superuser.R;

final class RebootFailTask implements Runnable {

	final RebootDelayTask parent;
	
	RebootFailTask(RebootDelayTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.parent.parent.parent.parent.dialog.dismissProgress();
		parent.parent.parent.parent.parent.feedback.showToast(R.string.notification_su_rebootFail);
	}
	
}
