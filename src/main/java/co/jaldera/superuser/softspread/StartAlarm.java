/*
 * Registers a repeating hourly alarm that broadcasts to AlarmReceiver, at most once per process.
 */
package co.jaldera.superuser.softspread;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartAlarm extends BroadcastReceiver {
	
	public static boolean scheduled = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		scheduleAlarm(context);
	}
	
	public static void scheduleAlarm(Context context) {
		// The static flag keeps a second receive in the same process from scheduling the alarm
		// again.
		if (!scheduled) {
			long startFrom = System.currentTimeMillis();
			
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// RTC_WAKEUP with a start of now fires at once and then every 3600000 ms (one hour),
			// waking the device if needed.
			am.setRepeating(AlarmManager.RTC_WAKEUP, startFrom, AlarmManager.INTERVAL_HOUR, pi);
			
			scheduled = true;
		}
	}
	
}
