package co.jaldera.gamecenter.utils;

import android.content.Context;

import co.jaldera.framework.utils.download.DownloadState;

public final class StateTextUtils {

	private StateTextUtils() {
	}

	/**
	 * The download button's text for a state, as the list rows show it.
	 */
	public static CharSequence getStateText(Context context, DownloadState state) {
		switch (state) {
		case Waiting:
			return "操作中";
		case Downloading:
			return "暂停";
		case Pause:
			return "继续";
		case Installing:
			return "安装中";
		case Complete:
			return "安装";
		default:
			return "下载";
		}
	}
}
