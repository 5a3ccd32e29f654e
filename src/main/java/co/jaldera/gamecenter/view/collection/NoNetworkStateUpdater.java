/*
 * Puts the favourites page in its no-network state. It changes views, so it belongs on the UI
 * thread.
 */
package co.jaldera.gamecenter.view.collection;

import android.view.View;

/**
 * Shows only the no-network view, whose tap loads again.
 */
final class NoNetworkStateUpdater implements Runnable {

	final CollectionFragment owner;

	NoNetworkStateUpdater(CollectionFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.listView.setVisibility(View.GONE);
		owner.loadingView.setVisibility(View.GONE);
		owner.noNetView.setVisibility(View.GONE);
		owner.noCollectionView.setVisibility(View.GONE);
		// Only the no-network view ends up visible, whichever of the four was shown before.
		owner.noNetView.setVisibility(View.VISIBLE);
	}
}
