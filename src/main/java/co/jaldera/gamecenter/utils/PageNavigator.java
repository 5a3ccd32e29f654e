package co.jaldera.gamecenter.utils;

import co.jaldera.gamecenter.view.common.callback.FragmentSwitcher;
import co.jaldera.gamecenter.view.detail.AppDetailFragment;

public final class PageNavigator {

	private PageNavigator() {
	}

	/**
	 * Opens an app's detail page over the host's page; back returns to it.
	 */
	public static void openAppDetail(FragmentSwitcher host, long appId, String name) {
		host.switchFragment(AppDetailFragment.newInstance(appId, name), true);
	}
}
