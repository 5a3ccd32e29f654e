/*
 * Puts the favourites page in its no-favourites state. It changes views, so it belongs on the UI
 * thread.
 */
package co.jaldera.gamecenter.view.collection;

import android.view.View;

/**
 * Shows only the no-favourites view.
 */
final class EmptyStateUpdater implements Runnable {

	final CollectionFragment owner;

	EmptyStateUpdater(CollectionFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.listView.setVisibility(View.GONE);
		owner.loadingView.setVisibility(View.GONE);
		owner.noNetView.setVisibility(View.GONE);
		// All four views are hidden first, then one is shown, so only the no-favourites view stays
		// visible.
		owner.noCollectionView.setVisibility(View.GONE);
		owner.noCollectionView.setVisibility(View.VISIBLE);
	}
}
