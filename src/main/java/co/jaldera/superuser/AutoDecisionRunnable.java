/*
 * Decides a pending su request without user input where it can. Uids at or below the shell uid are
 * allowed outright. A repeat of the last uid reuses the last answer. Next come the activity's
 * direct allow and deny checks, and otherwise the auto-response setting picks allow, deny or the
 * prompt dialog. Each branch that sends a response then calls nextRequest, while the Ask branch
 * shows the dialog instead.
 */
package co.jaldera.superuser;

import android.os.Process;

/**
 * 自动决定执行此会话是否有权限
 */
final class AutoDecisionRunnable implements Runnable {

	final MultitaskSuRequestActivity activity;
	final Settings settings;

	AutoDecisionRunnable(MultitaskSuRequestActivity activity,
			Settings settings) {
		this.activity = activity;
		this.settings = settings;
	}

	@Override
	public final void run() {
		// 系统组件直接允许
		if (this.activity.uid <= Process.SHELL_UID) {
			this.activity.sendResponse(true, true);
			this.activity.nextRequest();
			return;
		}
		// A request from the same uid as the previous one reuses its allowed and remember flags
		// instead of deciding again.
		if (this.activity.uid == this.activity.lastUid) {
			this.activity.sendResponse(this.activity.lastAllowed,
					this.activity.lastRemember);
			this.activity.nextRequest();
		} else {
			if (MultitaskSuRequestActivity.shouldAllowDirectly(this.activity)) {
				this.activity.sendResponse(true, true);
				this.activity.nextRequest();
			} else if (MultitaskSuRequestActivity.shouldDenyDirectly(this.activity)) {
				this.activity.sendResponse(false, false);
				this.activity.nextRequest();
			} else {
				// Stays false, so a disabled auto response or the Deny choice both end in a
				// remembered denial at the bottom.
				boolean decision = false;
				if (this.settings.isAutoResponseEnabled()) {
					final ResponseWay responseWay = this.settings.getResponseWay();
					switch (responseWay) {
					case Allow:
						this.activity.sendResponse(true, true);
						this.activity.nextRequest();
						return;
					case Deny:
						decision = false;
						break;
					case Ask:
						MultitaskSuRequestActivity.prepareRequestDialog(this.activity);
						MultitaskSuRequestActivity.showRequestDialog(this.activity);
						return;
					// Any other value returns without sending a response or moving to the next
					// request.
					default:
						return;
					}
				}
				this.activity.sendResponse(decision, true);
				this.activity.nextRequest();
			}
		}
	}
}
