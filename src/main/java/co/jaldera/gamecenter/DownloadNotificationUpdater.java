/*
 * Builds and posts the status-bar notification for one download task each time it runs as a
 * Runnable. A fresh NotifyHelper is filled from the task. One state switch picks the logo, status
 * text and progress bar visibility, and a second picks the single action button. The size fields
 * give the percent text and the bar. Tapping the body opens ActMain, and tapping the button sends
 * a broadcast with the task id and path. Posting under the task id makes each run replace that
 * task's earlier notification.
 */
package co.jaldera.gamecenter;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import co.jaldera.framework.utils.download.DownloadTask;
import co.jaldera.gamecenter.view.main.ActMain;
import co.jaldera.gamecenter.view.notify.NotifyHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

final class DownloadNotificationUpdater implements Runnable  {
	final DownloadService service;
	/**
	 * Its state, name, sizes, id and path are read when run executes, not when this object is
	 * built.
	 */
	final DownloadTask task;
	DownloadNotificationUpdater(DownloadService service,DownloadTask task){
		this.service=service;
		this.task=task;
	}

	@Override
	public final void run() {
		NotifyHelper helper = new NotifyHelper(AppMain.appContext);
		helper.downloadTask = task;
		helper.notification.icon = DrawableResources.gc_ic_launcher;
		helper.notification.tickerText = task.getName();
		// when is set to a fixed 1000L, not the current time; the clock time shown comes from
		// txt_time instead.
		helper.notification.when = 1000L;
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.setClass(helper.context, ActMain.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		helper.notification.contentIntent = PendingIntent.getActivity(helper.context, 0, intent, 0);
		RemoteViews views = new RemoteViews(helper.context.getPackageName(), LayoutResources.gc_notification);
		views.setTextViewText(IdResources.txt_name, helper.downloadTask.getName());
		views.setViewVisibility(IdResources.logo, View.VISIBLE);
		String s = "";
		switch (helper.downloadTask.getState()) {
			case Waiting:
				views.setViewVisibility(IdResources.progressBar, View.GONE);
				views.setImageViewResource(IdResources.logo, DrawableResources.gc_icon_notify_download);
				s = "\u542f\u52a8\u4e0b\u8f7d\u4e2d...";
				break;
			case Pause:
				views.setViewVisibility(IdResources.progressBar, View.VISIBLE);
				views.setImageViewResource(IdResources.logo, DrawableResources.gc_icon_notify_pause);
				s = "\u5df2\u6682\u505c";
				break;
			case Downloading:
				views.setViewVisibility(IdResources.progressBar, View.VISIBLE);
				views.setImageViewResource(IdResources.logo, DrawableResources.gc_icon_notify_download);
				// If either status value is null, the status text stays empty.
				if (helper.downloadTask.getStatusText() != null && helper.downloadTask.getStatusDetail() != null) {
					s = helper.downloadTask.getStatusText() + "(" + helper.downloadTask.getStatusDetail() + ")";
				}
				break;
			// Installing and Complete leave progressBar visibility as the freshly inflated layout
			// has it.
			case Installing:
				views.setImageViewResource(IdResources.logo, DrawableResources.gc_icon_notify_install);
				s = "\u5b89\u88c5\u4e2d";
				break;
			case Complete:
				views.setImageViewResource(IdResources.logo, DrawableResources.gc_icon_notify_install);
				s = "\u4e0b\u8f7d\u5b8c\u6210";
				break;
			default:
				s = "";
				break;
		}
		views.setTextViewText(IdResources.txt_statu, s);
		views.setTextViewText(IdResources.txt_time, new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis())));
		float downloaded = helper.downloadTask.getDownloadedSize();
		float total = helper.downloadTask.getTotalSize();
		// Example: 512 of 2048 bytes gives 25.00%; a zero total shows 0% and avoids dividing by
		// zero.
		views.setTextViewText(IdResources.txt_progress, total != 0.0F ? new DecimalFormat("0.00").format(downloaded * 100.0F / total) + "%" : "0%");
		// Float sizes are cast to int for max and progress; the cast drops fractions and clamps at
		// Integer.MAX_VALUE.
		views.setProgressBar(IdResources.progressBar, (int) helper.downloadTask.getTotalSize(), (int) helper.downloadTask.getDownloadedSize(), false);
		int visibleButton;
		switch (helper.downloadTask.getState()) {
			case Waiting:
				visibleButton = IdResources.btn_wait;
				break;
			case Pause:
				visibleButton = IdResources.btn_continue;
				break;
			case Downloading:
				visibleButton = IdResources.btn_pause;
				break;
			case Installing:
				visibleButton = IdResources.btn_install;
				break;
			case Complete:
				{
					// On completion the status bar panel is collapsed. The method name is looked
					// up by name: collapse up to SDK 16, collapsePanels after.
					// collapse the status bar panel via reflection
					try {
						// A null service or a missing method ends up in the catch, so the button
						// choice below still runs.
						Object systemService = helper.context.getSystemService("statusbar");
						(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN ? systemService.getClass().getMethod("collapse")
								: systemService.getClass().getMethod("collapsePanels")).invoke(systemService);
					} catch (Exception e) {
						e.printStackTrace();
					}
					visibleButton = IdResources.btn_install;
					break;
				}
			default:
				visibleButton = IdResources.btn_download;
				break;
		}
		// All five buttons are hidden first, and only then is visibleButton shown, so exactly one
		// remains.
		views.setViewVisibility(IdResources.btn_download, View.GONE);
		views.setViewVisibility(IdResources.btn_install, View.GONE);
		views.setViewVisibility(IdResources.btn_continue, View.GONE);
		views.setViewVisibility(IdResources.btn_pause, View.GONE);
		views.setViewVisibility(IdResources.btn_wait, View.GONE);
		views.setViewVisibility(visibleButton, View.VISIBLE);
		Intent clickIntent = new Intent();
		clickIntent.setAction("co.jaldera.gamecenter.action.notify");
		clickIntent.putExtra("_id", helper.downloadTask.getId());
		clickIntent.putExtra("_path", helper.downloadTask.getPath());
		// Using the task id as the request code keeps one PendingIntent per task; with flags 0, a
		// matching existing one is returned unchanged.
		views.setOnClickPendingIntent(visibleButton, PendingIntent.getBroadcast(helper.context, (int) helper.downloadTask.getId(), clickIntent, 0));
		helper.notification.contentView = views;
		// Same id as the request code above, so each run replaces this task's notification instead
		// of adding another.
		helper.notificationManager.notify((int) helper.downloadTask.getId(), helper.notification);
	}
	
}
