/*
 * Does nothing on each of the four collection states, so every report sent to it is dropped.
 */
package co.jaldera.gamecenter.view.collection;

import java.util.List;

final class EmptyCollectionCallback implements CollectionCallback {

	@Override
	public final void showLoading() {
	}

	@Override
	public final void showNoNetwork() {
	}

	@Override
	public final void showEmpty() {
	}

	@Override
	public final void showList(List list) {
	}
}
