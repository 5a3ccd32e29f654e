package co.jaldera.superuser.softspread.report;

import android.text.TextUtils;

import co.jaldera.download.Downloader;
import co.jaldera.base.util.app.AppUtils;
import co.jaldera.base.util.device.DeviceInfo;
import co.jaldera.superuser.SuApplication;

public final class SpreadReport {
	
	public String packageName;
	public String title;
	public String url;
	public String taskId;
	public String channel;
	public String remark;
	
	// Sends the task status together with device details to the report url
	public final void reportStatus(int status) {
		// Without a report url nothing is sent.
		if (TextUtils.isEmpty(url))
			return;
		DeviceInfo info = DeviceInfo.getInstance(SuApplication.instance);
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		// "s?" is appended straight to url and every value goes in unencoded, so url must end
		// where that suffix belongs.
		sb.append("s?");
		sb.append("status=" + status);
		sb.append("&imei=" + info.getImei());
		sb.append("&imsi=" + info.getImsi());
		sb.append("&channel=" + SuApplication.channelId);
		sb.append("&app_package=" + packageName);
		sb.append("&version=" + info.getVersion());
		// apkdir records whether this app is installed as a system app.
		if (AppUtils.isSystemApp()) {
			sb.append("&apkdir=system");
		} else {
			sb.append("&apkdir=nosystem");
		}
		sb.append("&task_id=" + taskId);
		sb.append("&systemversion=" + DeviceInfo.getSystemVersion());
		Downloader.download(sb.toString(), null, null);
	}

}
