/*
 * Applies loaded categories on the UI thread. It adds every category's apps to the fragment's flat
 * item list, swaps the loading view for the content, and builds fresh adapters for both grids from
 * the same category list.
 */
package co.jaldera.gamecenter.view.download;

import android.view.View;

import java.util.List;

final class ApplyCategoriesRunnable implements Runnable {

	final WillPlayFragment fragment;
	final List categories;

	ApplyCategoriesRunnable(WillPlayFragment fragment, List list) {
		this.fragment = fragment;
		this.categories = list;
	}

	@Override
	public final void run() {
		// Appends without clearing the list, so each run adds the apps again.
		for (Object obj : categories) {
			final AppCategory category = (AppCategory) obj;
			fragment.items.addAll(category.apps);
		}
		
		fragment.loadingView.setVisibility(View.GONE);
		fragment.contentView.setVisibility(View.VISIBLE);
		fragment.noNetView.setVisibility(View.GONE);

        fragment.manAdapter=new ManGridAdapter(fragment, categories);
        fragment.manGridView.setAdapter(fragment.manAdapter);
        fragment.womanAdapter=new WomanGridAdapter(fragment, categories);
        fragment.womanGridView.setAdapter(fragment.womanAdapter);
	}

}
