/*
 * Runs off the UI thread, waits ten seconds, then sends one AppNotifier request with the app's
 * package name, display name and the Active choice and source codes, passing TextCallback.NONE as
 * the callback. ManageActivity starts it only while the application's update-checked flag is
 * false.
 */
package co.jaldera.superuser.ui;

import android.content.Context;

import co.jaldera.superuser.R;
import co.jaldera.superuser.report.AppNotifier;
import co.jaldera.superuser.report.AuthChoice;
import co.jaldera.superuser.report.AuthSource;
import cn.seltavex.framework.net.TextCallback;

final class DelayedCheckTask implements Runnable {

	final ManageActivity activity;

	DelayedCheckTask(ManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// 10000 ms is ten seconds; an interrupt only cuts the wait short, and the request is
			// still sent.
			Thread.sleep(10000l);
		} catch (InterruptedException e) {
		}

		Context context = activity.app;
		String packageName = context.getPackageName();
		String appName = context.getString(R.string.app_name);
		
		
		new AppNotifier(
				context,
				packageName,
				appName,
				AuthChoice.toCode(AuthChoice.Active),
				AuthSource.toCode(AuthSource.Active)
			).fetch(TextCallback.NONE);
	}
}
