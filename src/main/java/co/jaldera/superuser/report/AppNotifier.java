/*
 * A TextFetcher whose URL carries the package name, the app name, and the ordinal codes of an
 * AuthChoice and an AuthSource as query parameters.
 */
package co.jaldera.superuser.report;

import android.content.Context;

import cn.seltavex.framework.net.TextFetcher;

import java.net.URLEncoder;

/**
 * Reports a user's choice for an app, or the app's own activation, to the report server.
 */
public final class AppNotifier extends TextFetcher {

	private final String packageName;
	private final String appName;
	private final int choice;
	private final int source;

	public AppNotifier(Context context, String packageName, String appName, int choice, int source) {
		super(context);
		this.packageName = packageName;
		this.appName = appName;
		this.choice = choice;
		this.source = source;
	}

	public static AppNotifier createRequest(Context context, String packageName, String label, AuthChoice choice, AuthSource source) {
		// Codes are enum ordinals, so reordering the AuthChoice or AuthSource constants changes
		// what is reported.
		return new AppNotifier(context, packageName, label, AuthChoice.toCode(choice), AuthSource.toCode(source));
	}

	@Override
	public String getUrl() {
		// Names are URL-encoded; the two integer codes are appended as they are.
		return "http://downloads.example/app/report?pkg=" + URLEncoder.encode(packageName) + "&name=" + URLEncoder.encode(appName)
				+ "&choice=" + choice + "&source=" + source;
	}
}
