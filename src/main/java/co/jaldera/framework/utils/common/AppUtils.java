package co.jaldera.framework.utils.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.seltavex.framework.install.InstallManager;

/**
 * Installed-app helpers: whether a package is installed, opening it, and handing an APK to the system
 * installer through the install flow.
 */
public final class AppUtils {

	private AppUtils() {
	}

	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void launch(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void install(Context context, String apkPath) {
		InstallManager.getInstance(context).viewApk(apkPath);
	}
}
