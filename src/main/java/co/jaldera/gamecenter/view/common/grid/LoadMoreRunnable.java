/*
 * Asks the grid's page loader for the next page, and does nothing once the grid has no controller.
 */
package co.jaldera.gamecenter.view.common.grid;

final class LoadMoreRunnable implements Runnable {

	final GridFragment owner;

	LoadMoreRunnable(GridFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The controller must be a PageLoader, or the cast fails.
		PageLoader loader = (PageLoader) owner.getController();
		if (loader != null) {
			loader.loadNextPage();
		}
	}
}
