/*
 * On each alarm broadcast, this receiver starts an update check thread, but only when the stored
 * last check time is more than a day old.
 */
package co.jaldera.superuser.softspread;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.jaldera.superuser.config.AppConfig;

public class AlarmReceiver extends BroadcastReceiver {

	static Context context = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		AlarmReceiver.context = context;

		// Only check again when the last check is more than one day old
		boolean isNeedCheck = System.currentTimeMillis() - AppConfig.getInstance(context).getLastCheckTime() > AlarmManager.INTERVAL_DAY;
		
		if (isNeedCheck) { new CheckUpdateThread(this).start(); }
	}
	
}
