/*
 * Acts on a group row's download button according to the item's download state. It starts a new
 * download, pauses, resumes, or for a completed download opens or installs the app. The row
 * position comes from the button's tag, which is refreshed on every getGroupView. Waiting and any
 * other state without a case do nothing.
 */
package co.jaldera.gamecenter.view.collection;

import android.view.View;

import co.jaldera.framework.utils.common.AppUtils;
import co.jaldera.framework.utils.download.DownloadManager;
import co.jaldera.framework.utils.download.DownloadTask;
import co.jaldera.gamecenter.utils.PathUtils;
import co.jaldera.gamecenter.utils.StateTextUtils;
import co.jaldera.gamecenter.view.common.listing.AppItem;

final class DownloadClickListener implements View.OnClickListener {
	final CollectionAdapter adapter;
	final GroupViewHolder holder;

	DownloadClickListener(CollectionAdapter collectionAdapter,
			GroupViewHolder groupviewholder) {
		adapter = collectionAdapter;
		holder = groupviewholder;
	}

	public final void onClick(View view) {
		// 获取当前项
		int position = (Integer) view.getTag();
		// A position at or beyond the list size, left in a tag after an item was removed, is
		// ignored.
		if (position >= adapter.items.size())
			return;

		AppItem appItem = (AppItem) adapter.items.get(position);
		DownloadManager manager = DownloadManager.getInstance(adapter.context);
		// Listing default first does not change matching; it still catches only states without
		// their own case, such as Waiting.
		switch (appItem.downloadState) {
			default:
				return;
			case Complete:
				// A completed download opens the app if installed; otherwise it installs the APK
				// from PathUtils' path.
				if (AppUtils.isInstalled(adapter.context,
				        appItem.packageName))
					AppUtils.launch(adapter.context,
					        appItem.packageName);
				else {
					String apkFilePath = PathUtils.getApkPath(appItem.packageName);
					AppUtils.install(adapter.context, apkFilePath);
				}
				return;
			case Pause:
				// The paused download resumes and the running one pauses, matching the 继续 and 暂停
				// labels that getGroupView sets for these states.
				manager.resume(appItem.id);
				return;
			case Downloading:
				manager.pause(appItem.id);
				return;
			case Unknown:
				// Builds a task from the item, registers it with the manager, then starts it.
				DownloadTask task = appItem.buildTask();
				manager.addTask(task);
				manager.startTask(task);
				// Relabels the button from the item's current state right away; holder is the one
				// bound when this row was inflated.
				holder.downloadButton.setText(StateTextUtils.getStateText(adapter.context, appItem.downloadState));
				return;
		}
	}
}
