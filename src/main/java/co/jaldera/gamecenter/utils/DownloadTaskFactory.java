package co.jaldera.gamecenter.utils;

import co.jaldera.framework.utils.download.DownloadTask;

public final class DownloadTaskFactory {

	private DownloadTaskFactory() {
	}

	/**
	 * A task for one app's file; every task here fetches an APK, so type is not kept.
	 */
	public static DownloadTask create(long id, String name, String url, FileType type, String savePath,
			String iconPath, String packageName) {
		return new DownloadTask(id, name, url, savePath, iconPath, packageName);
	}
}
