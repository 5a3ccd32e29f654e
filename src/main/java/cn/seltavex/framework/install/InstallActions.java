/*
 * Builds the broadcast action strings for install events. Each string puts the given package name
 * inside a fixed prefix and suffix, so each app's install events get their own action names. The
 * singleton holds no state.
 */
package cn.seltavex.framework.install;

public final class InstallActions {
	private static InstallActions instance = null;

	private InstallActions(){}

	static InstallActions getInstance() {
		if (instance == null) instance = new InstallActions();
		return instance;
	}
	
	public static final String changeAction(String packageName) {
		return "CN.ZJY.FRAMEWORK." + packageName + ".INSTALL.APK_CHANGE_SHOWSHOW";
	}
	
	public static final String installingAction(String packageName) {
		return "CN.ZJY.FRAMEWORK." + packageName + ".INSTALL.APK_INSTALLING_SHOWSHOW";
	}
	
	public static final String failedAction(String packageName) {
		return "CN.ZJY.FRAMEWORK." + packageName + ".INSTALL.APK_INSTALLFAIL_SHOWSHOW";
	}
}
