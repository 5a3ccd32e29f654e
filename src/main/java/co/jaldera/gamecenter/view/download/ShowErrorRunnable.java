package co.jaldera.gamecenter.view.download;

import android.view.View;

/**
 * The categories could not be had: the no-network view, whose tap asks again.
 */
final class ShowErrorRunnable implements Runnable {

	final WillPlayFragment fragment;

	ShowErrorRunnable(WillPlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.loadingView.setVisibility(View.GONE);
		fragment.contentView.setVisibility(View.GONE);
		fragment.noNetView.setVisibility(View.VISIBLE);
	}
}
