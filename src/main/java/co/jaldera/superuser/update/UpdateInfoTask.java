/*
 * A TextFetcher with a fixed update-info address; UpdateManager.fetchUpdateInfo passes it an
 * UpdateInfoListener.
 */
package co.jaldera.superuser.update;

import android.content.Context;

import cn.seltavex.framework.net.TextFetcher;

final class UpdateInfoTask extends TextFetcher {
	UpdateInfoTask(Context context) {
		super(context);
	}

	@Override public final String getUrl() {
		return "http://downloads.example/app/update";
	}
}
