/*
 * Runs the category request for the fragment and routes the results to a listener. release swaps
 * that listener for WillPlayListener.EMPTY, so results arriving later are dropped.
 */
package co.jaldera.gamecenter.view.download;

import co.jaldera.framework.base.TaskController;

final class WillPlayPresenter extends TaskController {

	WillPlayListener listener = WillPlayListener.EMPTY;

	public WillPlayPresenter(WillPlayFragment fragment) {
		super(fragment);
		this.listener = fragment;
	}

	final void loadCategories() {
		execute(new LoadCategoriesRunnable(this, this));
	}

	@Override
	public final void release() {
		super.release();
		this.listener = WillPlayListener.EMPTY;
	}

}
