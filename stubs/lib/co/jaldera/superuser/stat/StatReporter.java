package co.jaldera.superuser.stat;

import android.content.Context;

/**
 * Plain stand-in for the usage statistics service, which can't be had: it keeps the context and
 * takes each reported function without sending it anywhere.
 */
public final class StatReporter {

	private static StatReporter instance;
	private final Context context;

	private StatReporter(Context context) {
		this.context = context;
	}

	public static StatReporter getInstance(Context context) {
		if (instance == null) {
			instance = new StatReporter(context.getApplicationContext());
		}
		return instance;
	}

	public static void reportFunction(String function) {
	}
}
