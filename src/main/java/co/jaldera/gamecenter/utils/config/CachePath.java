/*
 * Builds a path under the app's cache directory ending in a fixed subdirectory name.
 */
package co.jaldera.gamecenter.utils.config;

import android.content.Context;

import java.io.File;

/**
 * 缓存文件路径
 */
final class CachePath {

	static String getCachePath(Context context) {
		return context.getCacheDir().getAbsolutePath() + File.separator + "2957490127";
	}

}
