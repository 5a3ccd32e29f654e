/*
 * Turns the JSON for one page of the app list into DownloadItem objects and reads its page count.
 * parseAppList takes the DownloadManager's tasks once, and parseAppItem builds each item from its
 * JSON fields. Each item takes the state and sizes of the task that matches it, and an installed
 * package or a local APK overrides that state with Complete. Neither parser throws: bad input
 * gives -1 pages or a shorter list.
 */
package co.jaldera.gamecenter.view.common.grid;

import co.jaldera.framework.utils.common.AppUtils;
import co.jaldera.framework.utils.download.DownloadManager;
import co.jaldera.framework.utils.download.DownloadState;
import co.jaldera.framework.utils.download.DownloadTask;
import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.utils.PathUtils;
import co.jaldera.gamecenter.utils.StringUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * App列表解析器
 * 
 *
 */
final class AppListParser {

	final static int parsePageCount(String jsonString) {
		// -1 stands for an empty input or a response without an integer "pagenum".
		// PageLoadCallback compares the next page against this value, so -1 ends paging after the
		// first page.
		int pageCount = -1;
		if (StringUtils.isNotEmpty(jsonString)) {
			try {
				final JSONObject json = new JSONObject(jsonString);
				pageCount = json.getInt("pagenum");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pageCount;
	}
	
	/**
	 * Linear scan that returns the first task whose id equals the app id, or null when none
	 * matches.
	 */
	private static DownloadTask findTaskById(long id, List tasks) {
		final Iterator iterator = tasks.iterator();
		while (iterator.hasNext()) {
			final DownloadTask task = (DownloadTask)iterator.next();
			if (id == task.getId()) {
				return task;
			}
		}
		return null;
	}
	
	private static DownloadItem parseAppItem(JSONObject json, List tasks) throws JSONException {
		DownloadItem item = null;
		if (json != null) {
			final long id = json.getLong("id");
			final String name = URLDecoder.decode(json.getString("appname"));
			final String apkPath = json.getString("apppath");
			final String iconPath = json.getString("iconpath");
			final String packageName = json.getString("package");
			final String description = URLDecoder.decode(json.getString("appcatalogname")) + " | " + json.getString("appsize");
			final String localPath = PathUtils.getApkPath(packageName);
			
			
			// These defaults stay in place when no download task has this app id.
			DownloadState status = DownloadState.Unknown;
			long downloaded = -1;
			long total = -1;
			
			final DownloadTask task = findTaskById(id, tasks);
			if (task != null) {
				status = task.getState();
				downloaded = task.getDownloadedSize();
				total = task.getTotalSize();
			}	
			
			
			// These checks run after the task lookup, so an installed package or any file at
			// localPath sets Complete even when the task reports Downloading or Pause. A failure
			// in these checks is ignored, and the earlier state is kept.
			try {
				if (AppUtils.isInstalled(AppMain.appContext, packageName)) {
					status = DownloadState.Complete;
				}
				final File file = new File(localPath);
				if (file.exists()) {
					status = DownloadState.Complete;
				}
			} catch (Exception e) {
			}
			
			
			item = new DownloadItem(id, name, localPath, 
					apkPath, iconPath, packageName, 
					description, downloaded, total, status);
		}
		return item;
	}
	
	final static List parseAppList(String jsonString) {
		
		// Fetched once per response and shared by every item lookup below.
		final List tasks = DownloadManager.getInstance(AppMain.appContext).getTasks();
		
		final List list = new LinkedList();
		if (StringUtils.isNotEmpty(jsonString)) {
			try {
				final JSONObject json = new JSONObject(jsonString);
				final JSONArray array = json.getJSONArray("results");

				final int count = array.length();
				for (int i = 0; i < count; i++) {
					final JSONObject jsonObject = array.getJSONObject(i); 
					final DownloadItem item = parseAppItem(jsonObject, tasks);
					if (item != null) {
						list.add(item);
					}
				}
			} catch (Exception e) {
				// Any failure, such as one item that lacks a field, stops the loop; the items
				// parsed before it are kept and returned.
				e.printStackTrace();
			}
		}
		return list;
	}
}
