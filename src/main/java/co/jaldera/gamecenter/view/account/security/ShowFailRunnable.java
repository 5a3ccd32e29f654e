/*
 * When run, shows the failure message through PwdHelper, reveals its content view and hides its
 * loading view with GONE, so the loader takes no space.
 */
package co.jaldera.gamecenter.view.account.security;

import android.view.View;

final class ShowFailRunnable implements Runnable {
	
	final PwdHelper owner;
	final String message;
	ShowFailRunnable(PwdHelper owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		owner.showMessage(message);
		owner.contentView.setVisibility(View.VISIBLE);
		owner.loadingView.setVisibility(View.GONE);
	}
	
}
