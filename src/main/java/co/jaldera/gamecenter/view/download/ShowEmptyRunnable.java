/*
 * Hides the loading and no-network views but, unlike the error case, keeps the content view
 * showing, though it holds no categories.
 */
package co.jaldera.gamecenter.view.download;

import android.view.View;

/**
 * No categories: only the (empty) content stays.
 */
final class ShowEmptyRunnable implements Runnable {

	final WillPlayFragment fragment;

	ShowEmptyRunnable(WillPlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.loadingView.setVisibility(View.GONE);
		fragment.noNetView.setVisibility(View.GONE);
		fragment.contentView.setVisibility(View.VISIBLE);
	}
}
