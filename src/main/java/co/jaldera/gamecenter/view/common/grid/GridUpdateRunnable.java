/*
 * Applies a loaded page to the grid. For page 1, or when there is no adapter yet, it replaces the
 * adapter with a new one over the page's items; later pages are appended to the current adapter.
 * The grid is then shown. When "_show_loading" is set, the separate loading view is hidden instead
 * of calling showContent.
 */
package co.jaldera.gamecenter.view.common.grid;

import android.view.View;

import java.util.List;

/**
 * 
 * 更新宫格事件
 * 
 *
 */
final class GridUpdateRunnable implements Runnable {

	final GridFragment owner;
	final int page;
	final List items;
	
	GridUpdateRunnable(GridFragment owner, int page, List items) {
		this.owner = owner;
		this.page = page;
		this.items = items;
	}
	
	@Override
	public final void run() {
		if (owner.adapter == null || page == 1) {				
			owner.gridView.setFocusable(false);
			owner.adapter = new GridAdapter(owner, items, !owner.isNoScroll());
			owner.gridView.setAdapter(owner.adapter);
			owner.gridView.setOnItemClickListener(owner.adapter);
			if (!owner.getArguments().getBoolean("_show_loading")) {
				owner.showContent();
			}
		} else {
			owner.adapter.addItems(items);
			
			owner.gridView.requestLayout();
		}		
		owner.gridView.setVisibility(View.VISIBLE);
		if (owner.getArguments().getBoolean("_show_loading")) {
			owner.loadingView.setVisibility(View.GONE);
		}
	}
}
