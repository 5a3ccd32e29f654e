package co.jaldera.gamecenter.view.common.grid;

import android.view.View;

/**
 * Page 1 is being asked for: the loading view, or without one the bottom indicator.
 */
final class ShowLoadingRunnable implements Runnable {

	final GridFragment owner;

	ShowLoadingRunnable(GridFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.noNetView.setVisibility(View.GONE);
		owner.bottomTextView.setVisibility(View.GONE);
		if (owner.getArguments().getBoolean("_show_loading")) {
			owner.loadingView.setVisibility(View.VISIBLE);
		} else {
			owner.bottomLoadingView.setVisibility(View.VISIBLE);
		}
	}
}
