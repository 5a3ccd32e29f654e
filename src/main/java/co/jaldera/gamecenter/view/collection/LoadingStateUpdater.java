/*
 * Puts the favourites page in its loading state. It changes views, so it belongs on the UI thread.
 */
package co.jaldera.gamecenter.view.collection;

import android.view.View;

/**
 * Shows only the loading view.
 */
final class LoadingStateUpdater implements Runnable {

	final CollectionFragment owner;

	LoadingStateUpdater(CollectionFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.listView.setVisibility(View.GONE);
		owner.loadingView.setVisibility(View.GONE);
		owner.noNetView.setVisibility(View.GONE);
		owner.noCollectionView.setVisibility(View.GONE);
		// Only the loading view ends up visible, whichever state was shown before.
		owner.loadingView.setVisibility(View.VISIBLE);
	}
}
