/*
 * Turns the collection request's outcome into a view state. A failed request, or a response that
 * ResponseUtils rejects, shows no-network; a parsed list with items shows the list; a parsed empty
 * list shows the empty view. Every path then calls finish on the task.
 */
package co.jaldera.gamecenter.view.collection;

import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.gamecenter.utils.ResponseUtils;

import java.util.List;

import co.jaldera.gamecenter.view.common.listing.AppItem;
import co.jaldera.gamecenter.view.common.listing.CategoryType;

final class CollectionLoadCallback extends ResponseCallback {
	final CollectionLoadTask owner;
	
	CollectionLoadCallback(CollectionLoadTask task) {
		owner = task;
	}
	public final void onFailure() {
		owner.presenter.callback.showNoNetwork();
		owner.finish();
	}
	
	public final void onSuccess(String s) {
		if (ResponseUtils.isSuccess(s)) {
			List result = AppItem.parseItems(s, CategoryType.Collection);
			if (result.size() > 0)
				owner.presenter.callback.showList(result);
			else
				owner.presenter.callback.showEmpty();
		} else {
			owner.presenter.callback.showNoNetwork();
		}
		owner.finish();
	}
}
