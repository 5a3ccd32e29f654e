/*
 * Builds paths under external storage for downloaded packages: superuser/apk, with update.apk
 * inside it.
 */
package co.jaldera.superuser.config;

import android.os.Environment;

import java.io.File;

public final class PathUtils {

	// 下载的安装包所在目录
	public static String getApkDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "superuser" + File.separator + "apk";
	}

	// 程序更新包
	public static String getUpdateApkPath() {
		return getApkDirectory() + File.separator + "update.apk";
	}
}
