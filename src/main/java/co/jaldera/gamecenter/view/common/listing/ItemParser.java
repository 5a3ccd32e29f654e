/*
 * Turns one server JSON page into AppItem objects and reads the page count. Text fields are
 * URL-decoded where needed. Each item's download state and byte counts are seeded from the
 * matching DownloadTask in the supplied list. The state is then raised to Complete when the
 * package is installed or its APK file already exists locally.
 */
package co.jaldera.gamecenter.view.common.listing;

import co.jaldera.framework.utils.common.AppUtils;
import co.jaldera.framework.utils.download.DownloadState;
import co.jaldera.framework.utils.download.DownloadTask;
import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.utils.PathUtils;
import co.jaldera.gamecenter.utils.StringUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ItemParser
{

	/**
	 * Returns 0 for an empty string, and also for malformed JSON or a missing pagenum.
	 */
	static int getPageNum(String jsonRequestResult)
	{
		int pages = 0;
		if (StringUtils.isNotEmpty(jsonRequestResult))
			try
			{
				pages = new JSONObject(jsonRequestResult).getInt("pagenum");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		return pages;
	}

	/**
	 * Linear search by id that returns null when no task matches or the list is empty. Every
	 * element must be a DownloadTask, or the cast throws.
	 */
	private static DownloadTask findDownloadTask(long appId, List downloads)
	{
		DownloadTask task;
		Iterator i = downloads.iterator();
		do
		{
			if (!i.hasNext())
			{
				task = null;
				break;
			}
			task = (DownloadTask) i.next();
		}
		while (task.getId() != appId);
		return task;
	}

	/**
	 * Returns an empty list for empty input, but null on any JSON error, even one raised after
	 * some items were parsed. Callers must handle both results.
	 */
	static List parseItems(String jsonRequestResult, List downloads)
	{
		List items;
		items = new ArrayList();
		if (StringUtils.isNotEmpty(jsonRequestResult))
			try
			{
				JSONArray rootArray = new JSONObject(jsonRequestResult).getJSONArray("results");
				for (int pos = 0; pos < rootArray.length(); ++pos)
				{
					JSONObject object = rootArray.getJSONObject(pos);
					int appId = object.getInt("id");
					// The single-argument URLDecoder.decode uses the platform default encoding.
					String name = URLDecoder.decode(object.getString("appname"));
					String iconPath = URLDecoder.decode(object.getString("iconpath"));
					String packageName = object.getString("package");
					String category = URLDecoder.decode(object.getString("appcatalogname"));
					String downloadWeek = URLDecoder.decode(object.getString("downloadweek"));
					String appPath = URLDecoder.decode(object.getString("apppath"));
					String appSize = object.getString("appsize");
					String discussCount = object.getString("discusscount");
					int rate = object.getInt("rate");

					long downloadedBytes = 0;
					long totalBytes = 0;
					// With no task for this id, the state stays Unknown and both byte counts stay
					// 0.
					DownloadTask task = findDownloadTask(appId, downloads);
					DownloadState downloadState = DownloadState.Unknown;
					if (task != null)
					{
						downloadState = task.getState();
						downloadedBytes = task.getDownloadedSize();
						totalBytes = task.getTotalSize();
					}

					// 如果应用已安装或本地安装包已存在，则视为已完成
					{
						// Either check can only set the state to Complete. If isInstalled throws,
						// the file check is skipped and the task-derived state is kept.
						try
						{
							if (AppUtils.isInstalled(AppMain.appContext, packageName))
								downloadState = DownloadState.Complete;

							String apkOutPath = PathUtils.getApkPath(packageName);
							File apkFile = new File(apkOutPath);
							if (apkFile.exists())
								downloadState = DownloadState.Complete;

						}
						catch (Exception e)
						{

						}
					}

					AppItem item = new AppItem(
							appId, name, packageName,
							category, iconPath, discussCount,
							downloadWeek, rate, appSize,
							appPath, downloadedBytes, totalBytes,
							downloadState);

					items.add(item);
				}
			}
			catch (JSONException e)
			{
				items = null;
				e.printStackTrace();
			}
		return items;
	}
}
