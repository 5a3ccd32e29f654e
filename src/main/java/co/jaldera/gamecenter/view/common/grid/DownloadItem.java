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
			String n, String lp, String ap, 
			String ip, String pn,
			String des, long down, long to, DownloadState sta) {
		appId = id;
		name = n;
		localPath = lp;
		apkPath = ap;
		iconPath = ip;
		packageName = pn;
		description = des;
		downloaded = down;
		total = to;
		status = sta;
	}
	
	final static int getPageCount(String jsonString) {
		return AppListParser.parsePageCount(jsonString);
	}

	@Override
	public final void onDownloadUpdate(Object mObj) {
		final DownloadTask msg = (DownloadTask)mObj;
		downloaded = msg.getDownloadedSize();
		total = msg.getTotalSize();
		// Keep the status held before the last change, for the adapter's change check; reports
		// that repeat the state before the grid is redrawn must not hide that change.
		if (msg.getState() != status) {
			previousStatus = status;
			status = msg.getState();
		}
	}

	@Override
	public final boolean isTarget(Object extra) {
		final DownloadTask msg = (DownloadTask)extra;
		// A download task matches this item only by app id.
		return appId == msg.getId();
	}
}
