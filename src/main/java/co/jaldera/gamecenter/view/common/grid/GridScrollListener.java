package co.jaldera.gamecenter.view.common.grid;

import co.jaldera.framework.view.widget.ScrollListener;

/**
 * Asks for the next page when the grid's scroll view reaches its end.
 */
final class GridScrollListener implements ScrollListener {

	final GridFragment owner;

	GridScrollListener(GridFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onScrollToBottom() {
		owner.loadMore();
	}
}
