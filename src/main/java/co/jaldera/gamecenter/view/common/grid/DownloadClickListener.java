/*
 * Handles taps on a grid row's status button. After the network and SD card checks, it reads the
 * row position from the button's tag and acts on the item's current state: it pauses, resumes,
 * starts a new download, installs the APK or launches the app. It leaves item.status unchanged;
 * the state is updated elsewhere.
 */
package co.jaldera.gamecenter.view.common.grid;

import android.view.View;

import co.jaldera.framework.utils.common.AppUtils;
import co.jaldera.framework.utils.common.DeviceStatus;
import co.jaldera.framework.utils.common.ToastUtils;
import co.jaldera.framework.utils.download.DownloadManager;
import co.jaldera.framework.utils.download.DownloadTask;
import co.jaldera.gamecenter.utils.DownloadTaskFactory;
import co.jaldera.gamecenter.utils.FileType;

import java.io.File;

/**
 * 
 * 下载点击事件
 * 
 *
 */
final class DownloadClickListener implements View.OnClickListener {
	
	final GridAdapter adapter;
	
	DownloadClickListener(GridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// Both checks come first, so a toast appears even when the tap would only open an
		// installed app or install a finished APK.
		if (DeviceStatus.getInstance(adapter.context).isNetworkAvailable()) {
			if (DeviceStatus.getInstance(adapter.context).isSdCardAvailable()) {
				// GridAdapter.getView resets this tag to the bound position on every bind, so a
				// reused row always points at the item it currently shows.
				final int position = (Integer)v.getTag();
				final DownloadItem item = (DownloadItem)adapter.items.get(position);
				
				final DownloadManager downloadManager = DownloadManager.getInstance(adapter.context);
				
				switch (item.status) {
				case Waiting: {
					break;
				}
				case Downloading: {
					downloadManager.pause(item.appId);
					break;
				}
				case Pause: {
					downloadManager.start(item.appId);
					break;
				}
				case Installing: {
					// 安装中不做任何事情
					return;
				}				
				case Complete: {
					if (AppUtils.isInstalled(adapter.context, item.packageName)) {
						AppUtils.launch(adapter.context, item.packageName);
					} else {
						AppUtils.install(adapter.context, item.localPath);
					}
					break;
				}
				// With no task known, an existing local file takes priority over the installed
				// check. A new APK task is created, added and started only when neither the file
				// nor the package exists.
				case Unknown: {
					
					final File file = new File(item.localPath);
					
					if (file.exists()) {
						AppUtils.install(adapter.context, item.localPath);
					} else {
						if (AppUtils.isInstalled(adapter.context, item.packageName)) {
							AppUtils.launch(adapter.context, item.packageName);
						} else {							
							final DownloadTask t = DownloadTaskFactory.create(item.appId,
									item.name, item.apkPath, FileType.Apk, 
									item.localPath, item.iconPath, item.packageName);							
							downloadManager.addTask(t);
							downloadManager.start(item.appId);
						}
					}
					break;
				}
				}
			} else {
				ToastUtils.show(adapter.context, "请检查是否插入sd卡");
			}
		} else {
			ToastUtils.show(adapter.context, "无网络,请检查是否连接网络!");
		}
	}
}
