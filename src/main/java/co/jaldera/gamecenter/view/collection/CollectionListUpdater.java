/*
 * Runnable for a non-empty result. It shows the list and hides the no-network, loading and empty
 * views. It then installs a new CollectionAdapter and a GroupClickListener that keeps at most one
 * group open.
 */
package co.jaldera.gamecenter.view.collection;

import android.view.View;

import java.util.List;

final class CollectionListUpdater implements Runnable {
	final List items;
	final CollectionFragment owner;
	
	CollectionListUpdater(CollectionFragment collection, List list) {
		owner = collection;
		items = list;
	}
	
   public final void run() {
      owner.listView.setVisibility(View.VISIBLE);
      owner.noNetView.setVisibility(View.GONE);
      owner.loadingView.setVisibility(View.GONE);
      owner.noCollectionView.setVisibility(View.GONE);
      owner.adapter = new CollectionAdapter(owner, items);
      owner.listView.setAdapter(owner.adapter);
      owner.listView.setOnGroupClickListener(new GroupClickListener(this));
   }
}
