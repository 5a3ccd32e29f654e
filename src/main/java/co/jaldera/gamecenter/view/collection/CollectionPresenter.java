package co.jaldera.gamecenter.view.collection;

import co.jaldera.framework.base.BasePresenter;

final class CollectionPresenter extends BasePresenter {
	CollectionCallback callback;

	public CollectionPresenter(CollectionFragment fragment) {
		super(fragment);
		callback = fragment;
	}
	
	/**
	 * After release, results go to the EMPTY callback instead of the fragment.
	 */
	public final void release() {
		super.release();
		callback = CollectionCallback.EMPTY;
	}

	/**
	 * Each call runs a new load task.
	 */
	final void load() {
		runTask(new CollectionLoadTask(this, this));
	}

}
