/*
 * Handles the package added and replaced broadcasts registered by the install manager. It finds
 * the pending silent-install task for the changed package, sends the change broadcast with that
 * task, and drops the task from the shared pending list. Once dropped, the watchdog no longer
 * reports that task as failed.
 */
package cn.seltavex.framework.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Iterator;

final class PackageChangeReceiver extends BroadcastReceiver {
	final InstallManager manager;

	PackageChangeReceiver(InstallManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The changed app is found from its UID extra rather than from the data URI. The value is
		// -1 when the extra is missing.
		int uid = intent.getIntExtra("android.intent.extra.UID", -1);
		PackageManager pm = context.getPackageManager();
		String[] packages = pm.getPackagesForUid(uid);
		if (packages != null && packages.length > 0) {
			Iterator iterator = manager.pendingTasks.iterator();
			InstallTask task = null;
			while (iterator.hasNext()) {
				InstallTask node = (InstallTask) iterator.next();
				// Only the first package for the UID is checked, so a task for another package
				// sharing that UID is not matched.
				if (node.matchesPackage(packages[0])) {
					task = node;
					break;
				}
			}
			
			if (task != null) {
				InstallActions.getInstance();
				if (context != null) {
					Intent changed = new Intent();
					changed.setAction(InstallActions.changeAction(context.getPackageName()));
					changed.putExtra("data", task);
					changed.setPackage(context.getPackageName());
					context.sendBroadcast(changed);
				}
			}
			
			if (task != null) {
				manager.pendingTasks.remove(task);
			}
		}
	}
}
