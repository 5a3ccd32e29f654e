/*
 * Text fetcher whose fixed address serves the expected MD5 of the remote config file.
 */
package co.jaldera.superuser.update;

import android.content.Context;

import cn.seltavex.framework.net.TextFetcher;

final class ConfigMd5Task extends TextFetcher {
	ConfigMd5Task(Context context) {
	    super(context);
    }

	@Override public final String getUrl() {
	    return "http://downloads.example/app/config/su.md5";
    }
}
