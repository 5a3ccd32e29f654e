/*
 * Handles the update-info response. It parses the text, stores the result as UpdateManager's
 * current update, and registers one UpdateInstaller with the download manager. When the installed
 * su needs updating, it queues the su package download together with its expected MD5.
 */
package co.jaldera.superuser.update;

import android.content.Context;

import cn.seltavex.framework.download.DownloadApi;
import cn.seltavex.framework.download.DownloadInfo;
import cn.seltavex.framework.download.DownloadManager;
import cn.seltavex.framework.download.DownloadState;
import cn.seltavex.framework.net.TextCallback;
import cn.seltavex.framework.util.FileDigest;
import co.jaldera.superuser.download.DownloadType;
import co.jaldera.superuser.ui.UpdateInfo;

import java.io.File;

/** 保存取到的更新信息；su 需要更新时下载 su 包，程序更新包下载完后交给安装 */
final class UpdateInfoListener implements TextCallback {
	static UpdateInstaller installer;
	final Context context;

	UpdateInfoListener(Context context) {
		this.context = context;
	}

	@Override public final void onResult(String responseText) {
		UpdateInfo update = UpdateInfo.parse(responseText);
		// A response that does not parse returns here and leaves the previous currentUpdate in
		// place.
		if (update == null) {
			return;
		}
		UpdateManager.currentUpdate = update;

		DownloadApi downloadManager = DownloadManager.getInstance(context);
		// installer is static, so later responses reuse it instead of adding a second download
		// listener.
		if (installer == null) {
			installer = new UpdateInstaller(context);
			downloadManager.addListener(installer);
		}
		if (update.isSuUpdateNeeded(context)) {
			int taskId = UpdateManager.SU_UPDATE_TASK_ID;
			int type = DownloadType.Update.ordinal();
			String path = UpdateManager.getSuPackagePath();
			DownloadInfo old = downloadManager.getInfo(taskId, type);
			// A finished earlier su download whose file MD5 differs from the new update's MD5 is
			// deleted before the task is added again.
			if (old != null && old.state == DownloadState.Complete && !FileDigest.computeMd5(new File(path)).equalsIgnoreCase(update.suMd5)) {
				downloadManager.delete(taskId, type, true);
			}
			// The task id and type are the same values that isUpdateReady and UpdateInstaller use
			// to recognise this download.
			downloadManager.addInfo(new DownloadInfo(taskId, "su.zip", path, update.suDownloadUrl, "http://about:blank", type, null, null, null));
			downloadManager.startWithMd5(taskId, type, update.suMd5);
		}
	}
}
