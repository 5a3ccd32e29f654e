package co.jaldera.gamecenter.view.download;

import co.jaldera.framework.base.BaseTask;
import co.jaldera.framework.base.TaskController;
import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.gamecenter.utils.request.MustPlayRequest;

/**
 * Asks for the must-play categories; CategoryLoadCallback hands the answer to the presenter's listener.
 */
final class LoadCategoriesRunnable extends BaseTask {

	final WillPlayPresenter presenter;
	private RequestHandle request = null;

	LoadCategoriesRunnable(WillPlayPresenter presenter, TaskController owner) {
		super(owner);
		this.presenter = presenter;
	}

	@Override
	protected final void onExecute() {
		request = new MustPlayRequest().send(new CategoryLoadCallback(this));
	}

	@Override
	public final void cancel() {
		super.cancel();
		if (request != null) {
			request.cancel();
		}
	}

	/**
	 * Open to the callback, which ends the task.
	 */
	@Override
	protected final void finish() {
		super.finish();
	}
}
