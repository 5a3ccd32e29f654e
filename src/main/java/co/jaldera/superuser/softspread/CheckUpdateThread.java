package co.jaldera.superuser.softspread;

import co.jaldera.superuser.config.AppConfig;

final class CheckUpdateThread extends Thread {

	final AlarmReceiver receiver;

	CheckUpdateThread(AlarmReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		AppConfig.getInstance(AlarmReceiver.context).setLastCheckTime(System.currentTimeMillis());
	}
}
