/*
 * Turns the category request's outcome into a listener call. A failed request, a response that
 * ResponseUtils rejects, or a response that parses to no categories all show the error view.
 */
package co.jaldera.gamecenter.view.download;

import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.gamecenter.utils.ResponseUtils;

import java.util.List;

final class CategoryLoadCallback extends ResponseCallback {

	final LoadCategoriesRunnable owner;

	CategoryLoadCallback(LoadCategoriesRunnable loadCategoriesRunnable) {
		this.owner = loadCategoriesRunnable;
	}

	@Override
	public final void onFailure() {
        owner.presenter.listener.showError();
		owner.finish();
	}

	@Override
	public final void onSuccess(String json) {
		if (ResponseUtils.isSuccess(json)) {

			List all = AppCategory.parseCategories(json);

			// Zero categories, including JSON that fails to parse, counts as an error rather than
			// an empty result.
			if (all.size() > 0) {
				owner.presenter.listener.showCategories(all);
			} else {
				owner.presenter.listener.showError();
			}
		} else {
			owner.presenter.listener.showError();
		}
	}

}
