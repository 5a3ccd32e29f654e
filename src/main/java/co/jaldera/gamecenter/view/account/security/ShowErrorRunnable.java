/*
 * When run, shows the message on the AccountFragment, makes its content view visible and takes its
 * loading view out of the layout.
 */
package co.jaldera.gamecenter.view.account.security;

import android.view.View;

final class ShowErrorRunnable implements Runnable {
	
	final AccountFragment owner;
	final String message;
	ShowErrorRunnable(AccountFragment owner, String message) {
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
