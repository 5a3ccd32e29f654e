/*
 * Redraws one item after a download update by binding its recorded row view again at its position
 * through getView. It falls back to a full notifyDataSetChanged when no row view is known yet.
 */
package co.jaldera.gamecenter.view.common.grid;

/**
 * 
 * 刷新item事件
 * 
 *
 */
final class ItemRefreshRunnable implements Runnable {

	final GridFragment owner;
	final DownloadItem item;
	
	ItemRefreshRunnable(GridFragment owner, DownloadItem item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public final void run() {
		if (owner.adapter != null) {
			if (item.itemView != null) {
				owner.adapter.getView(item.position, item.itemView, owner.gridView);
			} else {
				owner.adapter.notifyDataSetChanged();
			}
		}
	}
}
