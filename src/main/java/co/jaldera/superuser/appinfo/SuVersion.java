/*
 * Locates the su binary by checking two fixed system paths in order, then runs it with -V and
 * parses the first output line as an int.
 */
package co.jaldera.superuser.appinfo;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * The su binary installed on the device: where it is, and the version code that "su -V" prints.
 */
public final class SuVersion {

	private static final String[] PATHS = { "/system/bin/su", "/system/xbin/su" };

	private static String findSu() {
		for (String path : PATHS) {
			// The first existing path wins, so /system/bin is preferred over /system/xbin.
			if (new File(path).exists()) {
				return path;
			}
		}
		return null;
	}

	public static boolean hasSuBinary(Context context) {
		return findSu() != null;
	}

	// 未安装或无法读取时为 0
	public static int getSuVersion(Context context) {
		String su = findSu();
		if (su == null) {
			return 0;
		}
		try {
			Process process = Runtime.getRuntime().exec(new String[] { su, "-V" });
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = reader.readLine();
			process.destroy();
			// No output (a null line) or a non-numeric line lands in the catch and gives 0.
			return Integer.parseInt(line.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
