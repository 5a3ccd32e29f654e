/*
 * A CategoryView on which every call does nothing. It reports no download items and a page type of
 * Unknown.
 */
package co.jaldera.gamecenter.view.common.grid;

import java.util.List;

/**
 * The loader's listener once its page is released: ignores every report.
 */
final class EmptyCategoryView implements CategoryView {

	@Override
	public final List getDownloadItems() {
		// Null rather than an empty list, so a caller must check for null before iterating.
		return null;
	}

	@Override
	public final void onItemChanged(Object item) {
	}

	@Override
	public final void onPrepare() {
	}

	@Override
	public final void onPageLoaded(List items, int page) {
	}

	@Override
	public final void showLoading() {
	}

	@Override
	public final void showLoadingMore() {
	}

	@Override
	public final void showNoNetwork() {
	}

	@Override
	public final void showNoMore() {
	}

	@Override
	public final void showError(String message) {
	}

	@Override
	public final void loadMore() {
	}

	@Override
	public final void reload() {
	}

	@Override
	public final PageType getPageType() {
		// Unknown, since this view stands for no real page.
		return PageType.Unknown;
	}
}
