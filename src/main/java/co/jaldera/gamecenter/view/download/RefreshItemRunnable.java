/*
 * Redraws, on the UI thread, whichever grid contains the changed app. Either adapter may be null
 * before categories load or after release.
 */
package co.jaldera.gamecenter.view.download;

final class RefreshItemRunnable implements Runnable {

	final WillPlayFragment fragment;
	final AppItem item;

	RefreshItemRunnable(WillPlayFragment fragment, AppItem app) {
		this.fragment = fragment;
		this.item = app;
	}

	@Override
	public final void run() {
		if (fragment.manAdapter != null) {
			// AppItem keeps Object's equals, so only the very same instance matches.
			if (fragment.manAdapter.getItems().contains(item)) {
				fragment.manAdapter.notifyDataSetChanged();
			}
		}
		if (fragment.womanAdapter != null) {
			if (fragment.womanAdapter.getItems().contains(item)) {
				fragment.womanAdapter.notifyDataSetChanged();
			}
		}
	}

}
