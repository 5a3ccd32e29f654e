/*
 * Turns a tap on a grid item's download button into a download-manager action. The position in the
 * view's tag selects the item through the adapter, and the item's download state decides whether
 * to pause, to create and start, to resume, or to launch or install the finished app.
 */
package co.jaldera.gamecenter.view.download;

import android.view.View;

import co.jaldera.framework.utils.common.AppUtils;

/**
 * 下载按钮点击监听器
 *
 */
final class DownloadClickListener implements View.OnClickListener {
	final WomanGridAdapter adapter;

	DownloadClickListener(WomanGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		final int position;
		// The tag must hold an Integer position, or the cast or unboxing throws.
		position = (Integer) v.getTag();
		AppItem appItem = adapter.getAppAt(position);
		switch (appItem.downloadState) {
		case Downloading:// 正在下载，点击后暂停下载
			adapter.downloadManager.pause(appItem.id);
			break;
		case Unknown:// 创建下载任务并开始下载
			adapter.downloadManager.addTask(appItem.createDownloadTask());// 添加下载任务
			adapter.downloadManager.start(appItem.id);
			break;
		case Pause:// 已暂停，点击后继续下载
			adapter.downloadManager.start(appItem.id);
			break;
		case Complete:// 下载完成，已安装则启动应用，否则安装
			if (AppUtils.isInstalled(adapter.context, appItem.packageName)) {
				AppUtils.launch(adapter.context, appItem.packageName);// 运行应用
			} else {// 安装应用
				AppUtils.install(adapter.context, appItem.localPath);
			}
			break;
		}
	}
}
