/*
 * Runs on its own thread after a silent install. After a minute it checks whether the change
 * receiver has already cleared the task from the manager's shared pending list. If the task is
 * still there, it is removed and reported through the failed-install broadcast. A task that was
 * already cleared sends nothing.
 */
package cn.seltavex.framework.install;

import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

final class InstallWatchdog implements Runnable {
	final InstallManager manager;
	final InstallTask task;

	InstallWatchdog(InstallManager manager, InstallTask task) {
		this.manager = manager;
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			// An interrupt ends the wait early, and the check then runs at once.
			Thread.sleep(60 * 1000);
		} catch (InterruptedException e) {
			// ignore.
		}

		// a task still pending after the wait counts as a failed install
		boolean install_timeout = false;
		Iterator iterator = manager.pendingTasks.iterator();
		while (iterator.hasNext()) {
			InstallTask pending = (InstallTask) iterator.next();
			// Matches by package name ignoring case, so any pending task for the same package
			// counts, not only this exact object.
			if (pending.matchesPackage(task.packageName)) {
				// it is no longer pending: the system installer takes over
				iterator.remove();
				install_timeout = true;
				break;
			}
		}

		if (install_timeout) {
			InstallActions.getInstance();
			Context context = manager.context;
			if (context != null && task != null) {
				Intent intent = new Intent();
				intent.setAction(InstallActions.failedAction(context.getPackageName()));
				intent.putExtra("data", task);
				intent.setPackage(context.getPackageName());
				context.sendBroadcast(intent);
			}
		}
	}
}
