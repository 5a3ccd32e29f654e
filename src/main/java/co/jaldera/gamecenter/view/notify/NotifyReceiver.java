/*
 * Handles a broadcast that carries a download task id in "_id" and a file path in "_path". It
 * looks the task up in the DownloadManager singleton, then pauses a running download, resumes a
 * paused one, or installs a completed file from the path and clears its notification. An unknown
 * id, or any other state, does nothing.
 */
package co.jaldera.gamecenter.view.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import co.jaldera.framework.utils.common.AppUtils;
import co.jaldera.framework.utils.download.DownloadManager;
import co.jaldera.framework.utils.download.DownloadTask;
import co.jaldera.gamecenter.AppMain;

public class NotifyReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Bundle.getLong returns 0 when "_id" is absent.
		long id = bundle.getLong("_id");
		
		String path = intent.getStringExtra("_path");
		
	    DownloadManager manager = DownloadManager.getInstance(context);
	    DownloadTask task = manager.getTask(id);
	    
	    if (task != null) {

	    	switch(task.getState()){
	    	case Downloading:
				// Pause and resume go through the manager obtained with the application instance,
				// not the receiver's context.
				DownloadManager.getInstance(AppMain.instance).pause(id);
				break;
	    		
	    	case Pause:
				DownloadManager.getInstance(AppMain.instance).resume(id);
				break;
				
	    	case Complete:
	    		AppUtils.install(context, path);
				try {
					//清楚Notification
					// The notification id is the task id cut to int. Any error here is swallowed,
					// after installation has already started.
					new NotifyHelper(context).cancelNotification((int)task.getId());
				} catch (Exception e) {
				}
				break;
				
			default:
				break;
	    	}
		}
	}
}
