/*
 * Keeps a downloaded config file current. A file at ConfigFiles.configPath is usable only if it is
 * a regular file, its decoded XML names this package in a for tag, and it is younger than
 * ConfigFiles.maxAge. updateConfig downloads the file when it is missing. Otherwise it fetches a
 * reference MD5 for Md5CheckListener, which downloads again on a mismatch. Both download paths
 * share one task id and the class lock.
 */
package co.jaldera.superuser.update;

import android.content.Context;
import android.util.Xml;

import cn.seltavex.framework.download.DownloadInfo;
import cn.seltavex.framework.download.DownloadState;
import cn.seltavex.framework.util.ByteTransforms;
import cn.seltavex.framework.util.FileDigest;

import co.jaldera.superuser.config.ConfigFiles;
import cn.seltavex.framework.download.DownloadApi;
import cn.seltavex.framework.download.DownloadManager;
import co.jaldera.superuser.download.DownloadType;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;

public final class ConfigUpdater {

	/**
	 * 测试当前config文件是否有效。仅存在、可以解析，并且是为当前程序准备的才有效。
	 */
	public static boolean isConfigValid(Context context) {
		String path = ConfigFiles.configPath(context);
		File file = new File(path);
		if (file.exists()) {
			if (file.isDirectory()) {
				// 同名目录占用了配置文件的位置，删除它
				file.delete();
				// A directory at the path is never valid, even if the delete does not succeed.
				return false;
			}
			return isForThisPackage(context, path);
		}
		return false;
	}

	/**
	 * 解析下载的 file，并比较 package 是否和当前程序匹配
	 * @return  true if the package field of specified file is the same as the package of the program
	 */
	private static boolean isForThisPackage(Context context, String path) {
		boolean result = false;
		BufferedReader r = null;
		try {
			// 读取整个文件
			InputStream inputStream = new FileInputStream((new File(path)));
			byte[] bs = new byte[inputStream.available()];
			inputStream.read(bs);
			inputStream.close();

			// 解码，并把解码后的真实xml内容放到输入流里
			bs = ByteTransforms.transform(bs);
			ByteArrayInputStream stream = new ByteArrayInputStream(bs);
			r = new BufferedReader(new InputStreamReader(stream));

			
			// 解析配置文件，获取配置的包名
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(r);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Only the first for tag is checked. Tag and package names compare
				// case-insensitively, and any read, decode or parse error leaves the result false.
				if (eventType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase("for")) {
					String packageName = parser.nextText();
					// 检查是否和当前的包匹配
					String thisPackageName = context.getPackageName();
					result = packageName.equalsIgnoreCase(thisPackageName);
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { if (r != null) { r.close(); } } catch (IOException e) {}
		}
		return result;
	}

	
	/**
	 * 更新配置文件：有效性、MD5、后台更新
	 */
	public static synchronized void updateConfig(Context context) {
		String path = ConfigFiles.configPath(context);
		File file = new File(path);
		if (file.exists()) {
			// 取本地文件的MD5
			FileDigest.getInstance();
			String md5 = FileDigest.computeMd5(file);
			// 和服务器上的MD5做比较
			ConfigMd5Task md5Fetcher = new ConfigMd5Task(context);
			md5Fetcher.fetch(new Md5CheckListener(md5, file, context, path));
		} else {
			// create a new download task
			int taskId = "config.xml".hashCode();
			boolean autoStart = true;
			DownloadApi downloadManager = DownloadManager.getInstance(context);
			if (downloadManager.getInfo(taskId, DownloadType.Private.ordinal()) != null) {
				DownloadInfo task = downloadManager.getInfo(taskId, DownloadType.Private.ordinal());
				// A task that is already downloading or waiting is left alone, so no duplicate
				// download starts.
				if (task.state == DownloadState.Downloading || task.state == DownloadState.Waiting) {
					autoStart = false;
				}
			}
			if (autoStart) {
				DownloadInfo info = new DownloadInfo(taskId, "config.xml", path, "http://downloads.example/app/config/su.conf", "http://about:blank", DownloadType.Private.ordinal(), null, null, null);
				// Any earlier record with this id in another state is removed before the fresh
				// task is added and started.
				downloadManager.delete(info.id, DownloadType.Private.ordinal(), false);
				downloadManager.addInfo(info);

				downloadManager.start(taskId, DownloadType.Private.ordinal());
			}
		}
	}

	
	/**
	 * 配置文件是否失效。包括过期和无效。
	 * @return true if the config is stale (either outdated or invalid)
	 */
	public static boolean isConfigStale(Context context) {
		boolean result = true;
		if (isConfigValid(context)) {
			File file = new File(ConfigFiles.configPath(context));
			long modTime = file.lastModified();
			long curTime = System.currentTimeMillis();
			long interval = curTime - modTime;
			// The age is a millisecond difference. With a maxAge of 86,400,000, a file modified
			// two days earlier gives 172,800,000 and is stale. Md5CheckListener resets the age by
			// touching the file when the digests match.
			result = interval > ConfigFiles.maxAge;
		}
		return result;
	}
	
}
