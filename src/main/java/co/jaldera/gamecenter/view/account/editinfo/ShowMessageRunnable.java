/*
 * Wraps one EditInfoFragment.showMessage call with a fixed message as a Runnable, so the call can
 * be posted and run later.
 */
package co.jaldera.gamecenter.view.account.editinfo;

final class ShowMessageRunnable implements Runnable {

	final EditInfoFragment owner;
	final String message;
	ShowMessageRunnable(EditInfoFragment owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		owner.showMessage(message);
	}
	
}
