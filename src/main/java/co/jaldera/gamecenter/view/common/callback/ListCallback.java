package co.jaldera.gamecenter.view.common.callback;

import java.util.List;

/**
 * A paged list's states, as its loader reports them.
 */
public interface ListCallback {

	void onPageLoaded(List items, int page);

	void showLoading();

	void showLoadingMore();

	void showContent();

	void showLoadFailed();

	void showEndOfList();

	void loadMore();

	void reload();
}
