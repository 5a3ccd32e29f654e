/*
 * Writes su request logs to a local SQLite file, prunes old ones, and reads them back newest
 * first. queryPolicy finds the stored decision through PolicyDao. If no policy exists, or the
 * policy allows logging, and the logging setting is on, it opens this helper, deletes entries
 * older than two weeks and inserts the request. onUpgrade creates the log columns that insertLog,
 * readLogs and PolicyRecord.readFromCursor use by name.
 */
package co.jaldera.superuser.policy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import co.jaldera.superuser.appinfo.SettingsReader;

import java.util.ArrayList;

public final class PolicyDatabase extends SQLiteOpenHelper {

	/**
	 * 查询数据库获取权限情况；
	 * 若需要记录且设置中开启了日志，则写入日志；
	 * 只保留14天内的日志；
	 */
	public static UidPolicy queryPolicy(Context context, LogEntry entry) {
		UidPolicy policy = null;
		// Selection arguments cannot be null, so a missing command is bound as the empty string. A
		// stored row with an empty command matches any command.
		if (entry.command == null) {
			entry.command = "";
		}

		SQLiteDatabase db = new PolicyDao(context).getReadableDatabase();
		Cursor cursor = db.query("uid_policy", null, "uid = ? and (command = ? or command = ?) and desired_uid = ?", new String[] {
                String.valueOf(entry.uid), entry.command, "", String.valueOf(entry.desiredUid) }, null, null, null, null);
		try {
			// Only the first returned row is read, and the query sets no order between an
			// exact-command row and a blank-command row.
			while (cursor.moveToNext()) {
				policy = PolicyDao.readPolicy(cursor);
				break;
			}
		} finally {
			cursor.close();
			db.close();
		}

		if (policy == null || policy.logging) {
			boolean logging = SettingsReader.getBooleanSetting(context, "logging");
			if (logging) {
				SQLiteDatabase log = new PolicyDatabase(context).getWritableDatabase();
				try {
					// 1000*60*60*24*14 = 1,209,600,000 ms, which fits in an int. Dividing the
					// cutoff by 1000 gives seconds, the unit the date column is compared in.
					long twoWeeks = 1000 * 60 * 60 * 24 * 14;
					log.delete("log", "date < ?", new String[] { String.valueOf((System.currentTimeMillis() - twoWeeks) / 1000) });
					insertLog(log, entry);
				} finally {
					log.close();
				}
			}
		}
		return policy;
	}
	
	public static ArrayList<LogEntry> readLogs(SQLiteDatabase db) {
		ArrayList<LogEntry> result = new ArrayList<LogEntry>();
		Cursor cursor = db.query("log", null, null, null, null, null, "date DESC");
		try {
			while (cursor.moveToNext()) {
				LogEntry entry = new LogEntry();
				// The entry is added before it is filled. If a column read throws, the empty catch
				// returns the list with that partly filled entry and no later rows.
				result.add(entry);
				entry.readFromCursor(cursor);
				entry.logId = cursor.getLong(cursor.getColumnIndex("id"));
				entry.date = cursor.getInt(cursor.getColumnIndex("date"));
				entry.action = cursor.getString(cursor.getColumnIndex("action"));
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
		}
		return result;
	}
	
	static void insertLog(SQLiteDatabase db, LogEntry log) {
		ContentValues values = new ContentValues();
		values.put("uid", log.uid);
		// The log table declares command not null, so a null command becomes the empty string
		// before the insert.
		if (log.command == null) {
			log.command = "";
		}
		values.put("command", log.command);
		values.put("action", log.action);
		values.put("date", log.date);
		values.put("name", log.appName);
		values.put("desired_uid", log.desiredUid);
		values.put("package_name", log.packageName);
		values.put("desired_name", log.desiredName);
		values.put("username", log.username);
		db.insert("log", null, values);
	}

    public PolicyDatabase(Context context) {
    	super(context, "superuser.sqlite", null, 1);
    }

    @Override public final void onCreate(SQLiteDatabase db) {
		// Creation runs the upgrade path from version 0, so the schema is defined in one place.
		onUpgrade(db, 0, 1);
    }

    @Override public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	if (oldVersion == 0) {
            db.execSQL("create table if not exists log (id integer primary key autoincrement, desired_name text, username text, uid integer, desired_uid integer, command text not null, date integer, action text, package_name text, name text)");
            db.execSQL("create index if not exists log_uid_index on log(uid)");
            db.execSQL("create index if not exists log_desired_uid_index on log(desired_uid)");
            db.execSQL("create index if not exists log_command_index on log(command)");
            db.execSQL("create index if not exists log_date_index on log(date)");

            db.execSQL("create table if not exists settings (key text primary key not null, value text)");
    	}
    }
}
