/*
 * Click handler that cancels the download for the given app id through the shared DownloadManager,
 * then closes the dialog and reports true with no data, so the callback runs only after the cancel
 * call has been made.
 */
package co.jaldera.gamecenter.view.common.dialog;

import android.content.Context;
import android.view.View;

import co.jaldera.framework.utils.download.DownloadManager;
import co.jaldera.framework.view.ResultCallback;

/**
 * 
 * 取消下载事件
 * 
 *
 */
final class DownloadCancelListener implements View.OnClickListener {
	
	final Context context;
	final long appId;
	final CommonDialog dialog;
	final ResultCallback callback;
	
	DownloadCancelListener(Context context, long appId, CommonDialog dialog, ResultCallback callback) {
		this.context = context;
		this.appId = appId;
		this.dialog = dialog;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View v) {
		DownloadManager.getInstance(context).cancel(appId);
		dialog.dismiss();
		callback.onResult(true, null);
	}
}
