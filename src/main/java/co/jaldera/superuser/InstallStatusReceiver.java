/*
 * Turns install progress broadcasts into user feedback, matching action names built from one
 * package name. Each broadcast carries an InstallTask under "data". The changed and installing
 * actions show a notification titled with the task's package name, with the task's timestamp as
 * its id, so both stages use the same id. A failed action hands the task's file to the system
 * package installer.
 */
package co.jaldera.superuser;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.seltavex.framework.install.InstallActions;
import cn.seltavex.framework.install.InstallManager;
import cn.seltavex.framework.install.InstallTask;

import java.io.File;

/**
 * 安装状态广播
 */
final class InstallStatusReceiver extends BroadcastReceiver {

	final SuApplication application;
	/**
	 * Passed to InstallActions to build the action strings that onReceive compares
	 * case-insensitively.
	 */
	final String packageName;

	InstallStatusReceiver(SuApplication application,
			String packageName) {
		this.application = application;
		this.packageName = packageName;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		InstallTask data = (InstallTask) intent
				.getSerializableExtra("data");
		if (action.equalsIgnoreCase(InstallActions
				.changeAction(this.packageName))) {
			// The package name is the notification title (the checksum is the APK's MD5).
			final String text = data.packageName;
			final String summary = this.application
					.getString(R.string.notification_installed_content);
			final PendingIntent launchIntent = InstallManager.getInstance(
					application).getLaunchIntent(data.packageName);
			// The long timestamp is narrowed to int for the id; the trailing true argument is
			// passed only for the installed stage.
			this.application.notifier.showNotification((int) data.timestamp,
					text, summary, R.drawable.notification_icon, launchIntent,
					true);
			return;
		}

		if (action.equalsIgnoreCase(InstallActions
				.installingAction(this.packageName))) {
			final String text = data.packageName;
			final String summary = this.application
					.getString(R.string.notification_installing_content);
			final PendingIntent launchIntent = InstallManager.getInstance(
					application).getLaunchIntent(data.packageName);
			this.application.notifier.showNotification((int) data.timestamp,
					text, summary, R.drawable.notification_icon, launchIntent);
			return;
		}

		if (action.equalsIgnoreCase(InstallActions
				.failedAction(this.packageName))) {
			// 直接使用系统装置器
			final String file = data.filePath;
			final Intent launchIntent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is required because the activity is started from the application context
			// rather than from an activity.
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			launchIntent.setDataAndType(Uri.fromFile(new File(file)),
					"application/vnd.android.package-archive");
			this.application.startActivity(launchIntent);
		}
	}
}
