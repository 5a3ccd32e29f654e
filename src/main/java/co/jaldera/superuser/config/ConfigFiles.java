/*
 * Gives the path of config.xml in the app's files directory, or a fixed path when there is none,
 * plus a shared maxAge of 120000.
 */
package co.jaldera.superuser.config;

import android.content.Context;

import java.io.File;

public final class ConfigFiles {

	public static long maxAge = 2 * 1000 * 60;

	public static String configPath(Context context) {
		return context.getFilesDir() == null ? "/sdcard/config.xml" : context
				.getFilesDir().getAbsolutePath()
				+ File.separator + "config.xml";
	}
}
