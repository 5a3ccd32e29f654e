package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng update SDK, an outside update service that can't be had here: it holds the
 * two members the side menu calls, and its check finds no update.
 */
public final class UmengUpdateAgent {

	private UmengUpdateAgent() {
	}

	/**
	 * Whether checks wait for Wi-Fi; the stand-in's check needs no network.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	/**
	 * Checks for an update of the app; the stand-in has none to offer.
	 */
	public static void update(Context context) {
	}
}
