package co.jaldera.gamecenter.view.common.grid;

/**
 * An error shows the same retry view as a failed page 1.
 */
final class ShowErrorRunnable implements Runnable {

	final GridFragment owner;

	ShowErrorRunnable(GridFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		new ShowNoNetworkRunnable(owner).run();
	}
}
