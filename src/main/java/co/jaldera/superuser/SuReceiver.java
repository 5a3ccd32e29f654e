/*
 * Receives the result broadcast of a su request and tells the user about it. Broadcasts missing
 * the command, uid, desired_uid or action extras are ignored. So are requests from this app's own
 * uid and from packages on the whitelist or blacklist. A LogEntry built from the extras is used to
 * look up the stored policy. A policy with notification off, a uid at or below the shell uid, or
 * an exact policy with logging off suppresses the notice; otherwise the NotifyWay setting picks a
 * notification or a toast.
 */
package co.jaldera.superuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import cn.seltavex.framework.util.NotificationHelper;
import co.jaldera.superuser.config.model.BlacklistItem;
import co.jaldera.superuser.config.model.WhitelistItem;
import co.jaldera.superuser.config.source.RoutingSource;
import co.jaldera.superuser.appinfo.AppUtils;
import co.jaldera.superuser.policy.PolicyDao;
import co.jaldera.superuser.policy.PolicyDatabase;
import co.jaldera.superuser.policy.LogEntry;
import co.jaldera.superuser.policy.UidPolicy;

import java.util.List;

public class SuReceiver extends BroadcastReceiver {

	/**
	 * Compares against the uid of this app's own package; if that package lookup fails, the uid
	 * counts as not this app's.
	 */
	private static boolean isOwnUid(Context context, int targetUid) {
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			final int currentUid = packageInfo.applicationInfo.uid;
			return targetUid == currentUid;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		final String command = intent.getStringExtra("command");
		if (command == null) {
			return;
		}
		// -1 marks a missing extra, so broadcasts without a uid or desired_uid are dropped.
		final int fromUid = intent.getIntExtra("uid", -1);
		if (fromUid == -1) {
			return;
		}
		final int toUid = intent.getIntExtra("desired_uid", -1);
		if (toUid == -1) {
			return;
		}
		final String action = intent.getStringExtra("action");
		if (action == null) {
			return;
		}
		final String fromName = intent.getStringExtra("from_name");
		final String toName = intent.getStringExtra("desired_name");

		if (isOwnUid(context, fromUid)) {
			return;
		}

		// 已列入白名单或黑名单的应用不再提示
		String packageName = AppUtils.getPackageNameForUid(context, fromUid);
		// The blacklist is scanned only if the whitelist had no match, because a match in either
		// list ends handling; package names compare case-insensitively.
		boolean containsPkg = false;
		List<WhitelistItem> whitelist = RoutingSource.getInstance(context)
				.getWhitelist();
		List<BlacklistItem> blacklist = RoutingSource.getInstance(context)
				.getBlacklist();
		for (WhitelistItem item : whitelist) {
			if (item.packageName.equalsIgnoreCase(packageName)) {
				containsPkg = true;
				break;
			}
		}
		if (!containsPkg) {
			for (BlacklistItem item : blacklist) {
				if (item.packageName.equalsIgnoreCase(packageName)) {
					containsPkg = true;
					break;
				}
			}
		}
		if (containsPkg) {
			return;
		}

		LogEntry record = new LogEntry();
		record.uid = fromUid;
		record.command = command;
		record.action = action;
		record.desiredUid = toUid;
		record.desiredName = toName;
		record.username = fromName;
		// Seconds since the epoch, truncated to int.
		record.date = (int) (System.currentTimeMillis() / 1000);
		record.resolveNames(context);

		UidPolicy policy = PolicyDatabase.queryPolicy(context, record);

		// Only the action "allow" gets the granted text; every other action value is reported as
		// denied.
		String toastText = null;
		if ("allow".equals(action)) {
			toastText = context.getString(R.string.superuser_granted,
					record.getDisplayName());
		} else {
			toastText = context.getString(R.string.superuser_denied,
					record.getDisplayName());
		}

		// The toast text is built before this check, but no notice is shown for shell and system
		// uids or when the matched policy has notification turned off.
		if ((policy != null && !policy.notification) || fromUid <= Process.SHELL_UID) {
			return;
		}
		UidPolicy loggedPolicy = PolicyDao.findPolicy(context, fromUid,
				toUid, command);
		// A stored policy for this exact uid, target uid and command with logging off also silences
		// the notice.
		if (loggedPolicy != null && !loggedPolicy.logging) {
			return;
		}
		NotifyWay notifyWay = SharedPreferencesSettings.getInstance(
				context).getNotifyWay();
		final String title = context
				.getString(R.string.notification_suNotify_title);
		// A notification uses the requesting uid as its id, so repeated requests from one uid
		// share an id; Toast and any other value fall back to a toast.
		switch (notifyWay) {
		case Notification:
			NotificationHelper.getInstance(context).showNotification(
					fromUid, title, toastText);
			break;
		case Toast:
		default:
			NotificationHelper.getInstance(context).showToast(
					toastText);
			break;
		}
	}

}
