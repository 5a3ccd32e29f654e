package co.jaldera.gamecenter.utils;

import co.jaldera.gamecenter.view.common.callback.FragmentSwitcher;

public final class PageNavigator {

	private PageNavigator() {
	}

	/**
	 * Opens an app's detail page over the host's page. The detail page is not written yet, so nothing
	 * opens.
	 */
	public static void openAppDetail(FragmentSwitcher host, long appId, String name) {
	}
}
