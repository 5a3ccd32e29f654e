package co.jaldera.gamecenter.view.common.base;

import java.util.List;

/**
 * A paged grid's states, as its loader reports them.
 */
public interface BaseView {

	void onPrepare();

	void onPageLoaded(List items, int page);

	void showLoading();

	void showLoadingMore();

	void showNoNetwork();

	void showNoMore();

	void showError(String message);

	void loadMore();

	void reload();
}
