/*
 * Small PackageManager lookups that return null instead of throwing when an app or uid is unknown.
 */
package co.jaldera.superuser.appinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class AppUtils {

	// 应用图标；应用不存在时为 null
	public static Drawable getAppIcon(Context context, String packageName) {
		try {
			return context.getPackageManager().getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	// uid 的第一个包名；没有时为 null
	public static String getPackageNameForUid(Context context, int uid) {
		String[] packages = context.getPackageManager().getPackagesForUid(uid);
		// A shared uid can map to several packages; only the first in the returned array is used.
		return packages == null || packages.length == 0 ? null : packages[0];
	}
}
