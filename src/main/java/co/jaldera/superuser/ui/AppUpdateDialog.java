/*
 * Shows an app update prompt built from an UpdateInfo and, on confirm, queues the update package
 * download through the shared download manager. The constructor inflates the layout, fills in the
 * update text and clears the notification for the app update task. onClick then does one of two
 * things: it reports missing external storage, or it registers and starts the download under the
 * fixed APP_UPDATE_TASK_ID. Before that, it checks any earlier completed download against the
 * expected MD5. Either button dismisses the dialog.
 */
package co.jaldera.superuser.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.seltavex.framework.download.DownloadApi;
import cn.seltavex.framework.download.DownloadInfo;
import cn.seltavex.framework.download.DownloadManager;
import cn.seltavex.framework.download.DownloadState;
import cn.seltavex.framework.util.DeviceInfo;
import cn.seltavex.framework.util.FileDigest;
import cn.seltavex.framework.util.NotificationHelper;
import co.jaldera.superuser.R;
import co.jaldera.superuser.download.DownloadType;
import co.jaldera.superuser.config.PathUtils;
import co.jaldera.superuser.update.UpdateManager;

import java.io.File;

public final class AppUpdateDialog extends Dialog implements android.view.View.OnClickListener {

	private final UpdateInfo updateInfo;

	private View confirmButton;
	private View cancelButton;

	public AppUpdateDialog(Context context, UpdateInfo updateInfo) {
		super(context, R.style.DialogPanel);
		this.updateInfo = updateInfo;

		setContentView(R.layout.dialog_appupdate);

		TextView content = (TextView) findViewById(R.id.txt_content);
		content.setText(this.updateInfo.text);

		confirmButton = findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);

		cancelButton = findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);

		// Cancels the notification posted under the app update task id, which is the same id the
		// download below is registered with.
		NotificationHelper.getInstance(getContext()).cancelNotification(UpdateManager.APP_UPDATE_TASK_ID);
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			DeviceInfo.getInstance(getContext());
			// Without mounted external storage, nothing is queued and only a toast is shown; the
			// dialog still closes at the end of the branch.
			if (!DeviceInfo.isExternalStorageMounted()) {
				NotificationHelper.getInstance(getContext()).showToast(R.string.dialog_appUpdate_error_noExternal);
			} else {
				int taskId = UpdateManager.APP_UPDATE_TASK_ID;
				String url = updateInfo.appDownloadUrl;
				String path = PathUtils.getUpdateApkPath();

				DownloadApi downloadManager = DownloadManager.getInstance(getContext());
				// An earlier download counts only if it is Complete. Its file's MD5 must then
				// match appMd5, compared ignoring case; on a mismatch the task is deleted before
				// it is added again below.
				if (downloadManager.getInfo(taskId, DownloadType.Update.ordinal()) != null && downloadManager.getInfo(taskId, DownloadType.Update.ordinal()).state == DownloadState.Complete) {
					FileDigest.getInstance();
					if (!FileDigest.computeMd5(new File(PathUtils.getUpdateApkPath())).equalsIgnoreCase(updateInfo.appMd5)) {
						downloadManager.delete(taskId, DownloadType.Update.ordinal(), true);
					}
				}

				// The task is re-added and started with the expected MD5 on every confirm, whether
				// or not a matching complete download is already on disk.
				downloadManager.addInfo(new DownloadInfo(taskId, "\u7a0b\u5e8f\u66f4\u65b0\u5305", path, url, "http://about:blank", DownloadType.Update.ordinal(), null, null, null));
				downloadManager.startWithMd5(taskId, DownloadType.Update.ordinal(), updateInfo.appMd5);
			}
			dismiss();
		} else if (v == cancelButton) {
			dismiss();
		}
	}
	
}
