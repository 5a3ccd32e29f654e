/*
 * When run, passes the text to the AccountPresenter's showMessage, then shows its content view and
 * takes the loading view out of the layout.
 */
package co.jaldera.gamecenter.view.account.security;

import android.view.View;

final class ShowTextRunnable implements Runnable {
	
	final AccountPresenter owner;
	final String text;
	ShowTextRunnable(AccountPresenter owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public final void run() {
		owner.showMessage(text);
		owner.contentView.setVisibility(View.VISIBLE);
		owner.loadingView.setVisibility(View.GONE);
	}
}
