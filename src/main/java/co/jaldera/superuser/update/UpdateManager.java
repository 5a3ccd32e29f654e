/*
 * Provides static entry points for app and su updates, sharing currentUpdate as their state.
 * fetchUpdateInfo starts the info request; its listener fills currentUpdate and queues the su
 * download. isUpdateReady and hasPendingUpdate read that value. installSuBinary and
 * moveToSystemApp write root shell commands and report through a ResultCallback, either at once
 * when they cannot start, or later through a ShellResultListener watching for their marker.
 */
package co.jaldera.superuser.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.seltavex.framework.callback.ResultCallback;
import cn.seltavex.framework.shell.RootShell;
import cn.seltavex.framework.shell.Shell;
import cn.seltavex.framework.util.FileDigest;
import co.jaldera.superuser.config.PathUtils;
import co.jaldera.superuser.ui.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 程序和 su 的更新：取更新信息、下载 su 包、用 Root 安装 su、把程序移到系统分区
 */
public final class UpdateManager {

	/**
	 * Task ids are String hash codes, which are fixed by the language, so the same name gives the
	 * same id in every run.
	 */
	public static final int APP_UPDATE_TASK_ID = "update.apk".hashCode();
	public static final int SU_UPDATE_TASK_ID = "su.zip".hashCode();

	// 最近一次取到的更新信息
	static UpdateInfo currentUpdate;

	public static boolean isSystemApp(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	public static UpdateInfo getCurrentUpdate() {
		return currentUpdate;
	}

	// su 包已下载完整，并且比已安装的 su 新
	public static boolean isUpdateReady(Context context) {
		// Copied to a local, so the null check and the later uses see the same object even if
		// currentUpdate is replaced meanwhile.
		UpdateInfo update = currentUpdate;
		return update != null && update.isSuUpdateNeeded(context)
				&& FileDigest.computeMd5(new File(getSuPackagePath())).equalsIgnoreCase(update.suMd5);
	}

	// 有比当前版本新的程序
	public static boolean hasPendingUpdate(Context context) {
		UpdateInfo update = currentUpdate;
		return update != null && update.isAppUpdateNeeded(context);
	}

	public static void fetchUpdateInfo(Context context) {
		// The listener keeps only the application context, so it does not hold on to the calling
		// activity.
		new UpdateInfoTask(context).fetch(new UpdateInfoListener(context.getApplicationContext()));
	}

	// 解出 su 包里的 su，用 Root 换掉 /system/xbin/su（先删除：正在运行的 su 不能直接写）
	public static void installSuBinary(Context context, ResultCallback callback) {
		Shell shell = RootShell.getInstance();
		File su = new File(context.getFilesDir(), "su");
		// Thanks to short-circuit evaluation, unpackSu runs only when the shell is ready; either
		// failure reports false without writing anything to the shell.
		if (!shell.isReady() || !unpackSu(su)) {
			callback.onResult(false);
			return;
		}
		// The listener is added before the write, so the marker line cannot be printed before
		// anything watches for it.
		shell.addListener(new ShellResultListener(shell, "SuInstall", callback));
		// With && and ||, "SuInstall OK" is echoed only when the copy and the chmod both succeed,
		// otherwise FAIL is echoed. Mode 6755 sets the setuid and setgid bits with rwxr-xr-x.
		shell.write("mount -o remount,rw /system\n"
				+ "rm -f /system/xbin/su; cat '" + su + "' > /system/xbin/su && chmod 6755 /system/xbin/su && echo 'SuInstall OK' || echo 'SuInstall FAIL'\n");
	}

	// 用 Root 把程序复制到 /system/app，成功后重启
	public static void moveToSystemApp(Context context, ResultCallback callback) {
		Shell shell = RootShell.getInstance();
		if (!shell.isReady()) {
			callback.onResult(false);
			return;
		}
		String target = "/system/app/" + context.getPackageName() + ".apk";
		shell.addListener(new ShellResultListener(shell, "MoveToSystem", callback));
		// reboot runs only after the copy, the chmod and the OK echo have all succeeded; any
		// failure echoes FAIL instead.
		shell.write("mount -o remount,rw /system\n"
				+ "cat '" + context.getApplicationInfo().sourceDir + "' > " + target + " && chmod 644 " + target
				+ " && echo 'MoveToSystem OK' && reboot || echo 'MoveToSystem FAIL'\n");
	}

	static String getSuPackagePath() {
		return PathUtils.getApkDirectory() + File.separator + "su.zip";
	}

	/**
	 * Copies the package entry named su into target. It returns false when the package has no such
	 * entry or when any I/O step throws.
	 */
	private static boolean unpackSu(File target) {
		try {
			ZipFile zip = new ZipFile(getSuPackagePath());
			try {
				ZipEntry entry = zip.getEntry("su");
				if (entry == null) {
					return false;
				}
				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				byte[] buffer = new byte[8192];
				// Copies in 8 KB chunks until read returns -1 at the end of the entry.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				return true;
			} finally {
				// The zip is closed on every path, including the missing-entry return and an
				// IOException.
				zip.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
