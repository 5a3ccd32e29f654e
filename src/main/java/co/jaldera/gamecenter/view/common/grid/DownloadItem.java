package co.jaldera.gamecenter.view.common.grid;

import android.view.View;

import co.jaldera.framework.utils.download.DownloadState;
import co.jaldera.framework.utils.download.DownloadTask;
import co.jaldera.gamecenter.download.DownloadTarget;

/**
 * 
 * 下载的item
 * 
 *
 */
final class DownloadItem implements DownloadTarget {

	long appId;
	String name;
	String localPath;
	String apkPath;
	String iconPath;
	String packageName;
	String description;
	long downloaded;
	long total;
	DownloadState status;
	/**
	 * The status held before the last change of status (kept for the adapter's change check).
	 */
	DownloadState previousStatus;
	
	/**
	 * Link the item to its bound row so ItemRefreshRunnable can rebind it in place.
	 */
	int position;
	View itemView;
	
	DownloadItem(long id,
			String name, String localPath, String apkPath, 
			String iconPath, String packageName,
			String description, long downloaded, long total, DownloadState status) {
		appId = id;
		this.name = name;
		this.localPath = localPath;
		this.apkPath = apkPath;
		this.iconPath = iconPath;
		this.packageName = packageName;
		this.description = description;
		this.downloaded = downloaded;
		this.total = total;
		this.status = status;
	}
	
	final static int getPageCount(String jsonString) {
		return AppListParser.parsePageCount(jsonString);
	}

	@Override
	public final void onDownloadUpdate(Object obj) {
		final DownloadTask task = (DownloadTask)obj;
		downloaded = task.getDownloadedSize();
		total = task.getTotalSize();
		// Keep the status held before the last change, for the adapter's change check; reports
		// that repeat the state before the grid is redrawn must not hide that change.
		if (task.getState() != status) {
			previousStatus = status;
			status = task.getState();
		}
	}

	@Override
	public final boolean isTarget(Object obj) {
		final DownloadTask task = (DownloadTask)obj;
		// A download task matches this item only by app id.
		return appId == task.getId();
	}
}
