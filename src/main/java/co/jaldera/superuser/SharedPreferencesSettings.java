/*
 * Keeps the Settings values in the private "settings" shared-preferences file, with one
 * process-wide instance built from the application context. Enums are saved as their constant
 * names and read back with valueOf, the boolean getters shown here default to true, and every
 * setter writes with commit.
 */
package co.jaldera.superuser;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesSettings implements Settings {

	/**
	 * Created lazily under the class lock in getInstance and then shared by all callers.
	 */
	private static Settings instance;
	private final SharedPreferences prefs;

	private SharedPreferencesSettings(Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static synchronized Settings getInstance(Context context) {
		if (instance == null) {
			// The application context is used because the singleton outlives any caller, so it
			// does not keep an activity alive.
			instance = new SharedPreferencesSettings(context.getApplicationContext());
		}
		return instance;
	}

	private NotifyWay getWay(String key, NotifyWay defaultWay) {
		// A missing key yields the default; a stored string that is not a NotifyWay constant name
		// makes valueOf throw IllegalArgumentException.
		return NotifyWay.valueOf(prefs.getString(key, defaultWay.name()));
	}

	private void put(String key, String value) {
		// commit writes before returning, so the value is stored by the time a setter returns.
		prefs.edit().putString(key, value).commit();
	}

	private void put(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	@Override
	public boolean isAutoResponseEnabled() {
		return prefs.getBoolean("autoResponse", true);
	}

	@Override
	public ResponseWay getResponseWay() {
		// Defaults to Ask when nothing is stored; an unknown stored name makes valueOf throw.
		return ResponseWay.valueOf(prefs.getString("responseWay", ResponseWay.Ask.name()));
	}

	@Override
	public void setResponseWay(ResponseWay way) {
		put("responseWay", way.name());
	}

	@Override
	public NotifyWay getNotifyWay() {
		return getWay("notifyWay", NotifyWay.Toast);
	}

	@Override
	public void setNotifyWay(NotifyWay way) {
		put("notifyWay", way.name());
	}

	@Override
	public NotifyWay getBootNotifyWay() {
		return getWay("bootNotifyWay", NotifyWay.Dialog);
	}

	@Override
	public void setBootNotifyWay(NotifyWay way) {
		put("bootNotifyWay", way.name());
	}

	@Override
	public boolean isCheckBootAutoWhenInstalled() {
		return prefs.getBoolean("checkBootAutoWhenInstalled", true);
	}

	@Override
	public void setCheckBootAutoWhenInstalled(boolean check) {
		put("checkBootAutoWhenInstalled", check);
	}

	@Override
	public boolean isNeedShowUpdateDialog() {
		return prefs.getBoolean("needShowUpdateDialog", true);
	}

	@Override
	public void setNeedShowUpdateDialog(boolean need) {
		put("needShowUpdateDialog", need);
	}

	@Override
	public boolean isNeedCheckUpdate() {
		return prefs.getBoolean("needCheckUpdate", true);
	}

	@Override
	public void setNeedCheckUpdate(boolean need) {
		put("needCheckUpdate", need);
	}

	// 只有第一次点击游戏中心时返回 true
	@Override
	public boolean isFirstClickGameCenter() {
		// Reads the flag, then clears it, so the first call returns true and every later call
		// returns false.
		boolean first = prefs.getBoolean("firstClickGameCenter", true);
		if (first) {
			put("firstClickGameCenter", false);
		}
		return first;
	}
}
