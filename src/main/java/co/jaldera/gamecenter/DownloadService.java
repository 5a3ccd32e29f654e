package co.jaldera.gamecenter;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import co.jaldera.framework.utils.download.DownloadManager;
import co.jaldera.framework.utils.download.DownloadTask;
import co.jaldera.gamecenter.observer.DownloadObserver;

/**
 * Keeps a notification for each download: on every change of a task it posts that task's
 * DownloadNotificationUpdater on the main thread. The download manager starts it with the first
 * download; the tasks it finds then get their notification at once.
 */
public final class DownloadService extends Service implements DownloadObserver {

	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public final void onCreate() {
		super.onCreate();
		DownloadManager manager = DownloadManager.getInstance(this);
		manager.addObserver(this);
		for (DownloadTask task : manager.getTasks()) {
			onDownloadChanged(task);
		}
	}

	@Override
	public final void onDestroy() {
		DownloadManager.getInstance(this).removeObserver(this);
		super.onDestroy();
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final void onDownloadChanged(Object task) {
		handler.post(new DownloadNotificationUpdater(this, (DownloadTask) task));
	}
}
