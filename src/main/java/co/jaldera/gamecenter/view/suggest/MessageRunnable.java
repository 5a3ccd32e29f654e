/*
 * Hides the owner's loading view, then shows the result as text if it is a String, or as a string
 * resource id if it is an Integer. Any other value, including null, only hides the loading view.
 */
package co.jaldera.gamecenter.view.suggest;

import android.view.View;

final class MessageRunnable implements Runnable {

	final SuggestFragment owner;
	final Object result;
	
	MessageRunnable(SuggestFragment owner, Object result) {
		super();
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void run() {
		owner.loadingView.setVisibility(View.INVISIBLE);
		if (result instanceof String) {
			owner.showMessage((String)result);
		} else if (result instanceof Integer) {
			owner.showMessageRes((Integer)result);
		}
	}
}
