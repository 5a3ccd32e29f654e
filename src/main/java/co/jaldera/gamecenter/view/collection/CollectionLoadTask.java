package co.jaldera.gamecenter.view.collection;

import co.jaldera.framework.base.BaseTask;
import co.jaldera.framework.base.TaskController;
import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.utils.collection.CollectionManager;
import co.jaldera.gamecenter.utils.request.CollectionSearchRequest;

import java.util.List;

/**
 * Asks for the favourites' details; with none kept, shows the empty view without asking.
 */
final class CollectionLoadTask extends BaseTask {

	final CollectionPresenter presenter;
	private RequestHandle request = null;

	CollectionLoadTask(CollectionPresenter presenter, TaskController owner) {
		super(owner);
		this.presenter = presenter;
	}

	@Override
	protected final void onExecute() {
		// A store that can't be read (no manager, or a failed query) shows as empty too.
		CollectionManager collection = CollectionManager.getInstance(AppMain.appContext);
		List items = collection != null ? collection.queryAll() : null;
		if (items == null || items.size() == 0) {
			presenter.callback.showEmpty();
			finish();
			return;
		}
		presenter.callback.showLoading();
		request = new CollectionSearchRequest().send(new CollectionLoadCallback(this));
	}

	@Override
	public final void cancel() {
		super.cancel();
		if (request != null) {
			request.cancel();
			request = null;
		}
	}

	@Override
	protected final void finish() {
		super.finish();
		request = null;
	}
}
