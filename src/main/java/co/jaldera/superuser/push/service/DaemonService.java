package co.jaldera.superuser.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background service that the main screens start; it keeps running with the app.
 */
public final class DaemonService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
}
