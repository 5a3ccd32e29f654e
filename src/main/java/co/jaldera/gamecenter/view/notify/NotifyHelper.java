/*
 * Gets the system NotificationManager from the given context so that callers can cancel a
 * notification by its id. It also holds a new Notification and a public download task field.
 */
package co.jaldera.gamecenter.view.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import co.jaldera.framework.utils.download.DownloadTask;

public final class NotifyHelper {

	public Context context;
	public Notification notification;
	public NotificationManager notificationManager;

	public DownloadTask downloadTask;

	public NotifyHelper(Context context) {
		this.context = context;
		notification = new Notification();
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	
	 /**
	  * Does nothing when the notification service lookup returned null.
	  */
	 public final void cancelNotification(int taskId) {
		 if (notificationManager != null) {
			 notificationManager.cancel(taskId);
		 }
	}
	 
}
