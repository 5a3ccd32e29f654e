/*
 * Holds one update description parsed from a JSON server response: app and su version numbers, a
 * URL-decoded message, and a download URL and MD5 for each. parse returns null unless the
 * top-level code is 1 and the result object holds all seven fields with usable types. The two
 * needs-update methods compare the parsed versions with the installed app version code and the
 * installed su binary.
 */
package co.jaldera.superuser.ui;

import android.content.Context;

import java.net.URLDecoder;

import cn.seltavex.framework.util.DeviceInfo;
import co.jaldera.superuser.appinfo.SuVersion;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateInfo {

	public final int appVersion;
	public final int suVersion;
	public final String text;
	public final String appDownloadUrl;
	public final String suDownloadUrl;
	public final String appMd5;
	public final String suMd5;
	
	private UpdateInfo(int appVersion, int suVersion, String text, String appDownloadUrl, String suDownloadUrl, String appMd5, String suMd5) {
		this.appVersion = appVersion;
		this.suVersion = suVersion;
		this.text = text;
		this.appDownloadUrl = appDownloadUrl;
		this.suDownloadUrl = suDownloadUrl;
		this.appMd5 = appMd5;
		this.suMd5 = suMd5;
	}
	
	/**
	 * The response is parsed twice, once to check the code and once here. Example: code 1 with a
	 * result holding sqver 12 and the other six keys gives an instance. Code 0, no code, text that
	 * is not JSON, or a result missing any key gives null.
	 */
	public static UpdateInfo parse(final String response) {
		UpdateInfo result = null;
		if (isValidResponse(response)) {
			try {
				JSONObject update = new JSONObject(response).getJSONObject("result");
				
				int appVersion = update.getInt("sqver");
				int suVersion = update.getInt("suver");
				// Only the message is URL-decoded, so "%20" and "+" become spaces; the URLs and
				// MD5s are kept exactly as sent.
				String text = URLDecoder.decode(update.getString("text"));
				String appDownloadUrl = update.getString("sqdownurl");
				String suDownloadUrl = update.getString("sudownurl");
				String appMd5 = update.getString("sqmd5");
				String suMd5 = update.getString("sumd5");
				
				result = new UpdateInfo(appVersion, suVersion, text, appDownloadUrl, suDownloadUrl, appMd5, suMd5);
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	private static boolean isValidResponse(final String response) {
		boolean result = false;
		
		if (response != null) {
			try {
				JSONObject json = new JSONObject(response);
				// getInt also accepts a numeric string, so "code":"1" passes as well as "code":1.
				result = json.has("code") && json.getInt("code") == 1;
			} catch (JSONException e) {
				e.printStackTrace();
				result = false;
			}
		}
		
		return result;
	}

	public boolean isAppUpdateNeeded(Context context) {
		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
		// Example: installed version code 40 and sqver 41 means an update is needed; 41 or more
		// means none.
		return deviceInfo.getVersionCode() < appVersion;
	}
	
	public boolean isSuUpdateNeeded(Context context) {
		// A missing su binary always counts as needing the update; otherwise only an installed
		// version strictly below suver does.
		return !SuVersion.hasSuBinary(context) || SuVersion.getSuVersion(context) < suVersion;
	}
	
}
