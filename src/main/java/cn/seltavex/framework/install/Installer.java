/*
 * Contract for installing an APK, opening one in the system viewer, and building a launch intent
 * for a package.
 */
package cn.seltavex.framework.install;

import android.app.PendingIntent;

public abstract interface Installer {
	public abstract void install(InstallTask task);
	
	public abstract void viewApk(String filepath);
	
	public abstract PendingIntent getLaunchIntent(String packageName);
}
