package co.jaldera.superuser.setting;

import cn.seltavex.framework.util.NotificationHelper;

final class SettingTask implements Runnable {

	final ActSetting activity;
	final String key;

	SettingTask(ActSetting activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public final void run() {
		// Notifies the activity first, then shows a toast for key through the application context.
		activity.onTaskFinished();
		NotificationHelper.getInstance(activity.getApplicationContext()).showToast(key);
	}

}
