/*
 * Wraps one BindFragment.showMessage call with a fixed message in a Runnable, so the call can be
 * posted and run later.
 */
package co.jaldera.gamecenter.view.account.bind;

final class ShowToastRunnable implements Runnable {
	
	final BindFragment owner;
	final String message;
	ShowToastRunnable(BindFragment owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		owner.showMessage(message);
	}
}
