package co.jaldera.gamecenter.view.common.grid;

import android.view.View;

/**
 * Page 1 did not come: the no-network view, whose tap asks again.
 */
final class ShowNoNetworkRunnable implements Runnable {

	final GridFragment owner;

	ShowNoNetworkRunnable(GridFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.loadingView.setVisibility(View.GONE);
		owner.bottomLoadingView.setVisibility(View.GONE);
		owner.gridView.setVisibility(View.GONE);
		owner.noNetView.setVisibility(View.VISIBLE);
	}
}
