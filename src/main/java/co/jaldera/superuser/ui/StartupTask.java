/*
 * Does the startup work on a background thread. It fetches config only on the first create, and if
 * the persisted show-dialog flag is set, clears it and posts the matching update dialogs to the UI
 * thread. Last, if the check flag is set, it clears it and fetches update info. Both flags are
 * one-shot; ManageActivity's Back handler sets them again.
 */
package co.jaldera.superuser.ui;

import android.content.Context;

import co.jaldera.superuser.update.ConfigUpdater;
import co.jaldera.superuser.Settings;
import co.jaldera.superuser.SharedPreferencesSettings;
import co.jaldera.superuser.update.UpdateManager;

final class StartupTask implements Runnable {

	final ManageActivity activity;
	// 创建时读取：ManageActivity 启动本线程后立即 setUpdateChecked(true)
	private final boolean updateChecked;

	StartupTask(ManageActivity activity) {
		this.activity = activity;
		this.updateChecked = activity.app.isUpdateChecked();
	}

	@Override
	public void run() {
		if (!updateChecked) {
			ConfigUpdater.updateConfig(activity.getApplicationContext());
		}

		Context context = activity.getApplicationContext();
		Settings settings = SharedPreferencesSettings.getInstance(context);
		// The flag is cleared before any dialog is posted. Su ready with an app update pending
		// gives the su dialog chained to the app dialog; su ready alone gives only the su dialog.
		// No su update but an app update pending gives only the app dialog, and neither gives
		// nothing.
		if (settings.isNeedShowUpdateDialog()) {
			settings.setNeedShowUpdateDialog(false);
			// 显示提供的更新包
			if (UpdateManager.isUpdateReady(activity)) {
				if (UpdateManager.hasPendingUpdate(activity)) {
					activity.runOnUiThread(new ShowSuUpdateTask(this));
				} else {
					activity.runOnUiThread(new ShowDialogTask(this));
				}
			} else {
				if (UpdateManager.hasPendingUpdate(activity.getApplicationContext())) {
					activity.runOnUiThread(new ShowAppUpdateTask(this));
				}
			}
		}
		if (settings.isNeedCheckUpdate()) {
			// 获取新的更新包信息
			settings.setNeedCheckUpdate(false);
			UpdateManager.fetchUpdateInfo(activity);
		}

	}

}
