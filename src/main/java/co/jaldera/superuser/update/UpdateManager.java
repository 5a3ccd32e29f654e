package co.jaldera.superuser.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.seltavex.framework.callback.ResultCallback;
import co.jaldera.superuser.ui.UpdateInfo;

public final class UpdateManager {

	public static final int APP_UPDATE_TASK_ID = "update.apk".hashCode();
	public static final int SU_UPDATE_TASK_ID = "su.zip".hashCode();

	public static boolean isSystemApp(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	public static UpdateInfo getCurrentUpdate() {
		return null;
	}

	public static boolean isUpdateReady(Context context) {
		return false;
	}

	public static boolean hasPendingUpdate(Context context) {
		return false;
	}

	public static void fetchUpdateInfo(Context context) {
	}

	public static void installSuBinary(Context context, ResultCallback callback) {
		callback.onResult(false);
	}

	public static void moveToSystemApp(Context context, ResultCallback callback) {
		callback.onResult(false);
	}
}
