/*
 * Opens the detail page for a row's app. The button's tag holds the group position set in
 * getChildView; that position picks the AppItem, whose id and name go to PageNavigator along with
 * the adapter's host.
 */
package co.jaldera.gamecenter.view.collection;

import android.view.View;

import co.jaldera.gamecenter.utils.PageNavigator;
import co.jaldera.gamecenter.view.common.listing.AppItem;

final class DetailClickListener implements View.OnClickListener{
	final CollectionAdapter adapter;

	DetailClickListener(CollectionAdapter collectionAdapter) {
		adapter = collectionAdapter;
	}

	public final void onClick(View view) {
		int position = (Integer) view.getTag();
		AppItem item = adapter.getItemAt(position);
		PageNavigator.openAppDetail(adapter.host, item.id, item.name);
	}
}
