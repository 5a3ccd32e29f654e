/*
 * Opens the detail page for the tapped app, passing its id and name. The position comes from the
 * tag that ManGridAdapter.getView stores on the row.
 */
package co.jaldera.gamecenter.view.download;

import android.view.View;

import co.jaldera.gamecenter.utils.PageNavigator;

final class ManItemClickListener implements View.OnClickListener{
	final ManGridAdapter adapter;

	ManItemClickListener(ManGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		final int position=(Integer) v.getTag();
		AppItem item=this.adapter.getAppAt(position);
		// After reset, adapter.fragment is FragmentSwitcher.EMPTY rather than the page.
		PageNavigator.openAppDetail(adapter.fragment, item.id, item.name);
	}
}
