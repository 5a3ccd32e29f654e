/*
 * Redraws the owner's list from its adapter, and does nothing while no adapter is set.
 */
package co.jaldera.gamecenter.view.collection;

final class ChangeUpdater implements Runnable {

	final CollectionFragment owner;

	ChangeUpdater(CollectionFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
	}
}
