package co.jaldera.gamecenter.utils;

import android.content.Context;

import co.jaldera.gamecenter.AppMain;

public final class CenterUtils {

	private CenterUtils() {
	}

	/**
	 * Prepares the game center's state (AppMain) for its pages and requests. The three flags are the
	 * callers' form; no game-center file reads a setting that they could stand for.
	 */
	public static void initGameCenter(Context context, boolean a, boolean b, boolean c) {
		AppMain.init(context);
	}
}
