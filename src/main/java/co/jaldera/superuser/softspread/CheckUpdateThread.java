/*
 * Background thread that records the check time first, then fetches update info and requests a new
 * promotion list, all through AlarmReceiver's static context.
 */
package co.jaldera.superuser.softspread;

import co.jaldera.superuser.config.AppConfig;
import co.jaldera.superuser.popoupSpread.SpreadManager;
import co.jaldera.superuser.update.UpdateManager;

final class CheckUpdateThread extends Thread {

	final AlarmReceiver receiver;

	CheckUpdateThread(AlarmReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		// The time is stored before fetching, so a fetch that fails still counts as a check.
		AppConfig.getInstance(AlarmReceiver.context).setLastCheckTime(System.currentTimeMillis());
		UpdateManager.fetchUpdateInfo(AlarmReceiver.context);
		SpreadManager.getInstance().requestSpreadList();
	}
}
