package co.jaldera.gamecenter.utils;

import android.os.Environment;

import java.io.File;

public final class PathUtils {

	private PathUtils() {
	}

	/**
	 * Where a package's APK is saved: gamecenter/apk/&lt;package&gt;.apk on the SD card.
	 */
	public static String getApkPath(String packageName) {
		return new File(Environment.getExternalStorageDirectory(), "gamecenter/apk/" + packageName + ".apk").getPath();
	}
}
