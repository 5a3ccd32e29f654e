/*
 * Models one app in a category list and keeps its download state in step with the download
 * manager. parseList builds items from JSON and seeds each one's state and byte counts from any
 * existing task with the same id. Afterwards matches and update take a DownloadTask and copy its
 * progress when the ids agree. The download-button listener calls createDownloadTask to start a
 * new download.
 */
package co.jaldera.gamecenter.view.download;

import co.jaldera.framework.utils.download.DownloadManager;
import co.jaldera.framework.utils.download.DownloadState;
import co.jaldera.framework.utils.download.DownloadTask;
import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.observer.DownloadItem;
import co.jaldera.gamecenter.utils.DownloadTaskFactory;
import co.jaldera.gamecenter.utils.FileType;
import co.jaldera.gamecenter.utils.PathUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppItem implements DownloadItem {
	
	private AppItem(long id, String name, String localPath, String apkPath,
			String iconPath, String packageName, String subtitle,
			long downloadedBytes, long totalBytes, DownloadState downloadState) {
		this.id = id;
		this.name = name;
		this.localPath = localPath;
		this.apkPath = apkPath;
		this.iconPath = iconPath;
		this.packageName = packageName;
		this.subtitle = subtitle;
		this.downloadedBytes = downloadedBytes;
		this.totalBytes = totalBytes;
		this.downloadState = downloadState;
	}
	
	/**
	 * Searches the task list by id, one task at a time, and returns null when no task has this id;
	 * parseList treats null as an app never downloaded.
	 */
	private static DownloadTask findTask(long id, List list) {
		for (Object obj : list) {
			DownloadTask task = (DownloadTask) obj;
			if (id == task.getId()) {
				return task;
			}
		}
		return null;
	}

	public static List parseList(JSONArray json) {
		// The task list is fetched once before the loop, so every item is matched against the same
		// snapshot.
		final List tasks = DownloadManager.getInstance(AppMain.appContext).getTasks();
		final List items = new ArrayList();
		try {
			for (int i = 0; i < json.length(); i++) {
				JSONObject obj = json.getJSONObject(i);
				final long id = obj.getLong("id");
				final String name = URLDecoder.decode(obj.getString("appname"));
				final String apkPath = obj.getString("apppath");
				final String iconPath = obj.getString("iconpath");
				final String packageName = obj.getString("package");
				// Example: catalog "RPG" and size "12M" give the subtitle "RPG | 12M"; only the
				// catalog name is URL-decoded.
				final String subtitle = URLDecoder.decode(obj.getString("appcatalogname")) + " | " + obj.getString("appsize");
				final String localPath = PathUtils.getApkPath(packageName);
				// Without a matching task the item stays Unknown with -1 for both byte counts.
				DownloadState downloadState = DownloadState.Unknown;
                long downloadedBytes = -1;
                long totalBytes = -1;
                DownloadTask foundtask = findTask(id, tasks);
                if (foundtask != null) {
                	downloadState = foundtask.getState();
                	downloadedBytes = foundtask.getDownloadedSize();
                	totalBytes = foundtask.getTotalSize();
                }
				items.add(new AppItem(id, name, localPath, apkPath, iconPath, packageName, subtitle, downloadedBytes, totalBytes, downloadState));
			}
		} catch (JSONException e) {

			// A malformed entry ends the loop, so the returned list holds only the apps before it,
			// and the enclosing category is still created with that partial list.
			e.printStackTrace();
		}
		return items;
	}
	final long id;
	final String name;
	final String localPath;
	final String apkPath;
	final String iconPath;
	final String packageName;
	final String subtitle;
	/**
	 * These fields are mutable: update rewrites them while the item is on screen, and the grid
	 * adapters read them on every bind.
	 */
	long downloadedBytes;
	long totalBytes;
	DownloadState downloadState;
	private boolean matchesTask(DownloadTask task) {
        return task != null && task.getId() == id;
    }

	/**
	 * The argument must be a DownloadTask, since any other type fails the cast; null yields false.
	 */
	@Override
	public final boolean matches(Object obj) {
		return matchesTask((DownloadTask) obj);
    }
	
    final DownloadTask createDownloadTask() {
        return DownloadTaskFactory.create(id, name, apkPath, FileType.Apk, localPath, iconPath, packageName);
    }

	@Override
	public final void update(Object obj) {
		final DownloadTask task = (DownloadTask) obj;
        if(matchesTask(task)) {
        	downloadedBytes = task.getDownloadedSize();
        	totalBytes = task.getTotalSize();
            downloadState = task.getState();
        }
	}
}
