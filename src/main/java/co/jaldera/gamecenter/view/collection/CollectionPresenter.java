/*
 * Runs a CollectionLoadTask through TaskController and holds the callback that the load reports
 * to. release swaps in CollectionCallback.EMPTY, so late results reach that instead of the
 * fragment.
 */
package co.jaldera.gamecenter.view.collection;

import co.jaldera.framework.base.TaskController;

final class CollectionPresenter extends TaskController {
	CollectionCallback callback;

	public CollectionPresenter(CollectionFragment fragment) {
		super(fragment);
		callback = fragment;
	}
	
	public final void release() {
		super.release();
		callback = CollectionCallback.EMPTY;
	}

	final void load() {
		execute(new CollectionLoadTask(this, this));
	}

}
