/*
 * Removes the tapped app from the collection, first from the adapter's list and then from
 * CollectionManager by id. Once the adapter's count reaches zero, it reports the empty state.
 */
package co.jaldera.gamecenter.view.collection;

import android.view.View;

import co.jaldera.gamecenter.view.common.listing.AppItem;

final class UninstallClickListener implements View.OnClickListener{
   
    final CollectionAdapter adapter;

    UninstallClickListener(CollectionAdapter collectionAdapter) {
    	adapter = collectionAdapter;
    }
    
	public final void onClick(View view) {
		int position = (Integer) view.getTag();
		AppItem item = adapter.getItemAt(position);
		adapter.removeItem(item);
		adapter.store.removeById(item.id);
		// removeItem lowers count; with one item left, removing it makes count 0 and the empty
		// view is shown.
		if(adapter.count <= 0)
			adapter.callback.showEmpty();
	}

}
