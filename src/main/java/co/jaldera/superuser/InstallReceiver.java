/*
 * On each package-added broadcast, checks whether the new app is set to start at boot, but only if
 * that check is enabled in the settings and the app is not whitelisted. A blacklisted app has its
 * boot start disabled at once; any other app is shown to the user through BootActivity, as a
 * dialog or a notification depending on the notify-way setting. Afterwards, every regular file in
 * the downloaded-APK directory is deleted, whether or not the check ran.
 */
package co.jaldera.superuser;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.seltavex.framework.autostart.AutoStartApp;
import cn.seltavex.framework.autostart.AutoStartController;
import cn.seltavex.framework.autostart.AutoStartManagerImpl;
import cn.seltavex.framework.callback.ResultCallback;
import cn.seltavex.framework.util.NotificationHelper;
import cn.seltavex.framework.util.Notifier;

import co.jaldera.superuser.config.PathUtils;
import co.jaldera.superuser.config.model.BootBlacklistItem;
import co.jaldera.superuser.config.model.BootWhitelistItem;
import co.jaldera.superuser.config.source.RoutingSource;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * 此类用于检测新安装的应用。
 * 
 */
public final class InstallReceiver extends BroadcastReceiver {
	private static void launchBootActivity(Context context, AutoStartApp app) {
		final Intent intent = new Intent();
		intent.setClass(context, BootActivity.class);
		intent.putExtra("_data", app);
		// NEW_TASK is needed because a receiver's context is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equalsIgnoreCase(
				"android.intent.action.PACKAGE_ADDED")) {
			final Settings setting = SharedPreferencesSettings
					.getInstance(context);
			if (setting.isCheckBootAutoWhenInstalled()
					&& intent.getDataString().length() > 8) {
				final String packageName = intent.getDataString().substring(8);
				final List wl = RoutingSource.getInstance(
						context).getBootWhitelist();
				boolean inWl = false;
				for (final Iterator i = wl.iterator(); i.hasNext();) {
					final BootWhitelistItem w = (BootWhitelistItem) i.next();
					// Whitelist matching ignores case, and a match skips all boot checks.
					if (w.packageName.equalsIgnoreCase(packageName)) {
						inWl = true;
						break;
					}
				}
				if (!inWl) {
					// 新安装的应用不在白名单时，检查其开机自启
					final AutoStartController m = AutoStartManagerImpl
							.getInstance(context);
					final AutoStartApp app = m.getApp(packageName);
					// Only apps the controller finds and reports as already starting at boot go
					// further.
					if (app != null && app.autoStart) {
						// 已开机自启
						final List bl = RoutingSource
								.getInstance(context).getBootBlacklist();
						boolean inBl = false;
						for (Iterator j = bl.iterator(); j.hasNext();) {
							final BootBlacklistItem b = (BootBlacklistItem) j
									.next();
							if (b.packageName.equalsIgnoreCase(packageName)) {
								inBl = true;
								break;
							}
						}
						if (inBl) {
							// Blacklisted apps lose boot start silently, with no prompt.
							m.disableSingle(app, ResultCallback.NO_OP);
						} else {
							NotifyWay way = setting.getBootNotifyWay();
							switch (way) {
							case Dialog:
								launchBootActivity(context, app);
								break;
							case Notification:
								final String title = context
										.getString(R.string.notification_bootNotify_title);
								final String content = context
										.getString(R.string.notification_bootNotify_content,
												app.label);
								final int icon = R.drawable.notification_icon;
								final Intent ni = new Intent();
								ni.setClass(context, BootActivity.class);
								ni.putExtra("_data", app);
								ni.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								final PendingIntent pit = PendingIntent
										.getActivity(context, app.uid, ni, 0);
								final Notifier nh = NotificationHelper
										.getInstance(context);
								nh.showNotification(app.uid, title, content,
										icon, pit);
								break;
							default:
								// Any other notify way falls back to the dialog.
								launchBootActivity(context, app);
								break;
							}
						}
					}
				}
			}

			// 删掉下载的安装包
			File[] files = new File(PathUtils.getApkDirectory()).listFiles();
			// listFiles returns null when the directory is missing or cannot be read;
			// subdirectories are left alone.
			if (files != null) {
				for(File file : files) {
					if(file.isFile()) {
						file.delete();
					}
				}
			}
		}
	}

}
