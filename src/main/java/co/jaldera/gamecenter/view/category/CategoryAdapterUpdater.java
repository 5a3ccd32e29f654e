/*
 * Runnable that installs a CategoryBannerAdapter over a loaded category list as both the grid's
 * adapter and its click handler. It then swaps the loading view for the grid.
 */
package co.jaldera.gamecenter.view.category;

import android.view.View;

import java.util.List;

final class CategoryAdapterUpdater implements Runnable {
	final CategoryFragment owner;
	final List items;

	CategoryAdapterUpdater(CategoryFragment category, List list) {
		owner = category;
		items = list;
	}

	public final void run() {
		owner.adapter = new CategoryBannerAdapter(owner, items);
		owner.gridView.setAdapter(owner.adapter);
		owner.gridView.setOnItemClickListener(owner.adapter);
		owner.gridView.setVisibility(View.VISIBLE);
		owner.loadingView.setVisibility(View.GONE);
	}
}
