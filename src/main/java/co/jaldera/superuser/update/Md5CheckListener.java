/*
 * Reacts to the fetched reference digest for the config file. A match marks the local file fresh
 * by setting its modification time to now. A mismatch or missing response starts a download to the
 * same path, with the same task id and lock as ConfigUpdater.updateConfig.
 */
package co.jaldera.superuser.update;

import android.content.Context;

import cn.seltavex.framework.download.DownloadInfo;
import cn.seltavex.framework.download.DownloadState;
import cn.seltavex.framework.net.TextCallback;

import cn.seltavex.framework.download.DownloadApi;
import cn.seltavex.framework.download.DownloadManager;
import co.jaldera.superuser.download.DownloadType;

import java.io.File;

/** 实现监听MD5检查动作。若MD5不匹配，则添加下载任务 */
final class Md5CheckListener implements TextCallback {
	final String localMd5;
	final File configFile;
	final Context context;
	final String configPath;

	Md5CheckListener(String localMd5, File configFile, Context context, String configPath) {
		this.localMd5 = localMd5;
		this.configFile = configFile;
		this.context = context;
		this.configPath = configPath;
    }

	@Override public final void onResult(String responseText) {
		// A null response counts as a mismatch, so a failed fetch also starts a download. The
		// digests compare case-insensitively, so hex letter case does not matter.
		boolean isSame = responseText == null ? false : localMd5.equalsIgnoreCase(responseText);
		if (isSame) {
			// 设置配置文件的最后更新时间
			configFile.setLastModified(System.currentTimeMillis());
		}
		
		// 与 ConfigUpdater.updateConfig 同一把锁：同时只有一个调用能查看并添加下载任务
		if (!isSame) synchronized (ConfigUpdater.class) {
			// create a new download task
			int taskId = "config.xml".hashCode();
			boolean autoStart = true;
			DownloadApi downloadManager = DownloadManager.getInstance(context);
			// These are the same steps as updateConfig's missing-file branch. A downloading or
			// waiting task with this id is left running; otherwise the task is replaced and
			// started.
			if (downloadManager.getInfo(taskId, DownloadType.Private.ordinal()) != null) {
				DownloadInfo task = downloadManager.getInfo(taskId, DownloadType.Private.ordinal());
				if (task.state == DownloadState.Downloading || task.state == DownloadState.Waiting) {
					autoStart = false;
				}
			}
			if (autoStart) {
				DownloadInfo info = new DownloadInfo(taskId, "config.xml", configPath, "http://downloads.example/app/config/su.conf", "http://about:blank", DownloadType.Private.ordinal(), null, null, null);
				downloadManager.delete(info.id, DownloadType.Private.ordinal(), false);
				downloadManager.addInfo(info);

				downloadManager.start(taskId, DownloadType.Private.ordinal());
			}
		}
	}
}
