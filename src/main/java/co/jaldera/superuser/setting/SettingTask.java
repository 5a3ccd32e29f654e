package co.jaldera.superuser.setting;

import cn.seltavex.framework.util.NotificationHelper;

final class SettingTask implements Runnable {

	final ActSetting activity;
	final String text;

	SettingTask(ActSetting activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void run() {
		// Shows the current settings first, then the toast text through the application context.
		activity.showSettings();
		NotificationHelper.getInstance(activity.getApplicationContext()).showToast(text);
	}

}
