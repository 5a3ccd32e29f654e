package co.jaldera.gamecenter.utils;

import android.content.Context;

public final class CenterUtils {

	public static void initGameCenter(Context context, boolean a, boolean b, boolean c) {
	}
}
