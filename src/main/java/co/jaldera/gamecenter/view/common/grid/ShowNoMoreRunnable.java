/*
 * Replaces the grid's bottom loading indicator with its bottom text, the reverse of
 * ShowLoadingMoreRunnable.
 */
package co.jaldera.gamecenter.view.common.grid;

import android.view.View;

final class ShowNoMoreRunnable implements Runnable {

	final GridFragment owner;

	ShowNoMoreRunnable(GridFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.bottomLoadingView.setVisibility(View.GONE);
		owner.bottomTextView.setVisibility(View.VISIBLE);
	}
}
