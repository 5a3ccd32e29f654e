package co.jaldera.superuser.appinfo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.jaldera.superuser.policy.PolicyDatabase;

/**
 * Reads the settings table of superuser.sqlite. A setting that was never stored counts as on.
 */
public final class SettingsReader {

	public static boolean getBooleanSetting(Context context, String key) {
		SQLiteDatabase db = new PolicyDatabase(context).getReadableDatabase();
		Cursor cursor = db.query("settings", new String[] { "value" }, "key = ?", new String[] { key }, null, null, null);
		try {
			return !cursor.moveToNext() || !"0".equals(cursor.getString(0));
		} finally {
			cursor.close();
			db.close();
		}
	}
}
