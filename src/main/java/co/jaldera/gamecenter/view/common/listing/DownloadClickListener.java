/*
 * Handles a tap on a list row's action button. It first requires network access and then an SD
 * card, and shows a toast and stops if either is missing. Otherwise it reads the row position from
 * the button's tag and acts on that item's download state: start, pause, resume, or launch or
 * install.
 */
package co.jaldera.gamecenter.view.common.listing;

import android.view.View;

import co.jaldera.framework.utils.common.AppUtils;
import co.jaldera.framework.utils.common.DeviceStatus;
import co.jaldera.framework.utils.common.ToastUtils;
import co.jaldera.framework.utils.download.DownloadManager;
import co.jaldera.framework.utils.download.DownloadTask;
import co.jaldera.gamecenter.utils.PathUtils;
import co.jaldera.gamecenter.utils.StateTextUtils;

final class DownloadClickListener implements View.OnClickListener
{
	final NetItemAdapter adapter;
	final NetItemHolder holder;
	
	DownloadClickListener(NetItemAdapter adapter, NetItemHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View view)
	{
		boolean isNetReady = DeviceStatus.getInstance(adapter.context).isNetworkAvailable();
		if (!isNetReady)
		{
			ToastUtils.show(adapter.context, "无网络,请检查是否连接网络!");
			return;
		}
		boolean isSDReady = DeviceStatus.getInstance(adapter.context).isSdCardAvailable();
		if (!isSDReady)
		{
			ToastUtils.show(adapter.context, "请检查是否插入sd卡");
			return;
		}
		
		// NetItemAdapter.getView sets this tag to the bound position each time, so a recycled
		// button resolves to the row it currently shows.
		int position = (Integer) view.getTag();
		AppItem item = adapter.items.get(position);
		DownloadManager manager = DownloadManager.getInstance(adapter.context);
		switch (item.downloadState)
		{
			// A new download is registered with the manager before it starts, and the button text
			// is then refreshed from the item's state.
			case Unknown:
				DownloadTask task = item.buildTask();
				manager.addTask(task);
				manager.startTask(task);
				holder.actionButton.setText(StateTextUtils.getStateText(adapter.context, item.downloadState));
				break;
				
			// Only the speed label changes here; NetItemAdapter.getView redraws the button when
			// the state changes.
			case Downloading:
				manager.pause(item.id);
				holder.speedView.setText("已暂停");
				break;
				
			case Pause:
				manager.resume(item.id);
				break;
				
			// If the package is already installed, it is launched; otherwise the APK at the path
			// PathUtils gives for the package name is installed.
			case Complete:
				if (AppUtils.isInstalled(adapter.context, item.packageName))
				{
					AppUtils.launch(adapter.context, item.packageName);
				}
				else
				{
					String apkPath = PathUtils.getApkPath(item.packageName);
					AppUtils.install(adapter.context, apkPath);
				}
				break;
				
			// The remaining states, such as Waiting and Installing, ignore the tap.
			default:
				break;
		}
	}
 }
