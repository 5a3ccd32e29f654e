package co.jaldera.superuser.softspread;

import co.jaldera.superuser.config.AppConfig;
import co.jaldera.superuser.popoupSpread.SpreadManager;

final class CheckUpdateThread extends Thread {

	final AlarmReceiver receiver;

	CheckUpdateThread(AlarmReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		AppConfig.getInstance(AlarmReceiver.context).setLastCheckTime(System.currentTimeMillis());
		SpreadManager.getInstance().requestSpreadList();
	}
}
