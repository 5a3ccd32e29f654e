/*
 * Installs APKs silently through a root shell when it is ready, and otherwise hands the file to
 * the system package viewer. Silent tasks go into the shared pendingTasks list. The
 * PackageChangeReceiver registered in the constructor removes a task and broadcasts a change when
 * the system reports the package added or replaced. The InstallWatchdog started for each task
 * removes whatever is still pending after a wait and broadcasts a failure. Every broadcast is
 * limited to this app's own package and carries the task as its "data" extra.
 */
package cn.seltavex.framework.install;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import cn.seltavex.framework.shell.RootShell;
import cn.seltavex.framework.shell.Shell;

import java.util.LinkedList;
import java.util.List;

public final class InstallManager implements Installer {
	private static Installer instance = null;
	final Context context;
	List pendingTasks = new LinkedList();
	private BroadcastReceiver receiver;

	private InstallManager(Context c) {
		context = c;
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		if (receiver == null) {
			// Package added and replaced broadcasts carry a package: data URI, so the filter needs
			// the package scheme or it never matches them.
			receiver = new PackageChangeReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.PACKAGE_ADDED");
			filter.addAction("android.intent.action.PACKAGE_REPLACED");
			filter.addDataScheme("package");
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Lazily creates the single instance on the application context. Later calls ignore their
	 * argument and return the first instance.
	 */
	public static Installer getInstance(Context c) {
		if (instance == null) instance = new InstallManager(c.getApplicationContext());
		return instance;
	}

	private synchronized void startApkViewer(Context c, String filepath) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		Uri data = Uri.parse("file://" + filepath);
		String type = "application/vnd.android.package-archive";
		i.setDataAndType(data, type);
		// NEW_TASK is needed because install and viewApk pass the application context, not an
		// activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		c.startActivity(i);
	}

	private synchronized boolean installSilently(InstallTask task) {
		// The task is listed before the command is written, so a package broadcast that arrives
		// quickly still finds it.
		pendingTasks.add(task);
		Shell shell = RootShell.getInstance();
		if (shell.isReady()) {
			// quote the path so the shell takes it as a single argument
			String command = "pm install -r " + RootShell.quote(String.valueOf(task.filePath)) + "\n";
			// The trailing newline submits the command. The install result comes later, from the
			// receiver or the watchdog, not from this call.
			shell.write(command);
			
			// broadcast
			InstallActions.getInstance();
			if (context != null && task != null) {
				Intent intent = new Intent();
				// Announces that the install has started. The extra holds the Serializable task,
				// and setPackage keeps the broadcast inside this app.
				intent.setAction(InstallActions.installingAction(context.getPackageName()));
				intent.putExtra("data", task);
				intent.setPackage(context.getPackageName());
				context.sendBroadcast(intent);
			}
			// One watchdog thread runs for each silent install. It sleeps a minute, then reports a
			// failure if the task is still pending.
			new Thread(new InstallWatchdog(this, task)).start();
		} else {
			return false;
		}
		return false;
	}

	@Override
	public final void install(InstallTask task) {
		// Without a ready root shell, the user is shown the system installer instead, and the task
		// is never added to pendingTasks.
		if (RootShell.getInstance().isReady()) installSilently(task);
		else startApkViewer(context, task.filePath);
	}

	@Override
	public final void viewApk(String filepath) {
		startApkViewer(context, filepath);
	}
	
	@Override
	public final PendingIntent getLaunchIntent(String packageName) {
		PendingIntent pi = null;
		Intent i = new Intent();
		i.setPackage(packageName);
		i.setAction("android.intent.action.MAIN");
		i.addCategory("android.intent.category.LAUNCHER");
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> ris = pm.queryIntentActivities(i, 0);
		if (ris != null && ris.size() > 0) {
			i = new Intent();
			// When a package declares several launcher entries, the first resolved one is used.
			i.setComponent(new ComponentName(packageName, ris.get(0).activityInfo.name));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			pi = PendingIntent.getActivity(context, 0, i, 0);
		}
		return pi;
	}
}
