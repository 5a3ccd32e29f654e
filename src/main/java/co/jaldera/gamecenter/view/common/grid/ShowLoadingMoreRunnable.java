/*
 * Replaces the grid's bottom text with its bottom loading indicator. It changes views, so it
 * belongs on the UI thread.
 */
package co.jaldera.gamecenter.view.common.grid;

import android.view.View;

final class ShowLoadingMoreRunnable implements Runnable {

	final GridFragment owner;

	ShowLoadingMoreRunnable(GridFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.bottomTextView.setVisibility(View.GONE);
		owner.bottomLoadingView.setVisibility(View.VISIBLE);
	}
}
