/*
 * Listens to the download manager and reacts only to completion. When the finished download
 * carries the app-update task id and the Update type, it hands the saved file and the current
 * update's app MD5 to InstallManager. Every other download event is ignored.
 */
package co.jaldera.superuser.update;

import android.content.Context;

import cn.seltavex.framework.download.DownloadInfo;
import cn.seltavex.framework.install.InstallManager;
import cn.seltavex.framework.install.InstallTask;
import cn.seltavex.framework.net.DownloadListener;
import co.jaldera.superuser.download.DownloadType;

/** 程序更新包下载完成后安装它 */
final class UpdateInstaller implements DownloadListener {
	final Context context;

	UpdateInstaller(Context context) {
		this.context = context;
	}

	@Override public final void notifyComplete(DownloadInfo info) {
		// Both the id and the type are checked, because the su package download also uses the
		// Update type but has its own id. With no current update there is no MD5 to install
		// against, so nothing happens.
		if (info.id == UpdateManager.APP_UPDATE_TASK_ID && info.type == DownloadType.Update.ordinal() && UpdateManager.currentUpdate != null) {
			InstallManager.getInstance(context).install(new InstallTask(System.currentTimeMillis(), context.getPackageName(), info.savePath, UpdateManager.currentUpdate.appMd5));
		}
	}

	@Override public final void notifyStart(DownloadInfo info) {
	}

	@Override public final void notifyUpdate(DownloadInfo info) {
	}

	@Override public final void notifyError(DownloadInfo info) {
	}

	@Override public final void notifyPause(DownloadInfo info) {
	}

	@Override public final void notifyChanged(DownloadInfo info) {
	}
}
