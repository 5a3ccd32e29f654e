/*
 * Process-wide holder of the private "app_config" preferences, built lazily from the application
 * context, that keeps the time of the last update check.
 */
package co.jaldera.superuser.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppConfig {

	private static AppConfig instance;
	private final SharedPreferences prefs;

	private AppConfig(Context context) {
		prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
	}

	public static synchronized AppConfig getInstance(Context context) {
		if (instance == null) {
			instance = new AppConfig(context.getApplicationContext());
		}
		return instance;
	}

	// 上次检查更新的时间（毫秒）
	public long getLastCheckTime() {
		// 0 means no check has been recorded yet.
		return prefs.getLong("lastCheckTime", 0);
	}

	public void setLastCheckTime(long time) {
		prefs.edit().putLong("lastCheckTime", time).commit();
	}
}
