/*
 * SQLite helper for su.sqlite that stores su rules in uid_policy, keyed by uid, command and target
 * uid. Each static method opens its own helper and database, runs one query or write, and closes
 * them in finally. A null command is stored and matched as an empty string, so both forms reach
 * the same row.
 */
package co.jaldera.superuser.policy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存的 su 规则：表 uid_policy，每个 uid、目标 uid 和命令一条
 */
public final class PolicyDao extends SQLiteOpenHelper {

	public PolicyDao(Context context) {
		// Version 1 with an empty onUpgrade: raising the version would leave the existing table as
		// it is.
		super(context, "su.sqlite", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// command is not null and part of the primary key, which is why every caller maps a null
		// command to an empty string.
		db.execSQL("create table if not exists uid_policy (logging integer, desired_name text, username text, policy text, until integer, command text not null, uid integer, desired_uid integer, package_name text, name text, notification integer, primary key(uid, command, desired_uid))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static UidPolicy readPolicy(Cursor cursor) {
		UidPolicy policy = new UidPolicy();
		// readFromCursor runs first; the four columns below are then read here by name, with any
		// nonzero integer becoming true.
		policy.readFromCursor(cursor);
		policy.policy = cursor.getString(cursor.getColumnIndex("policy"));
		policy.until = cursor.getInt(cursor.getColumnIndex("until"));
		policy.logging = cursor.getInt(cursor.getColumnIndex("logging")) != 0;
		policy.notification = cursor.getInt(cursor.getColumnIndex("notification")) != 0;
		return policy;
	}

	public static UidPolicy findPolicy(Context context, int uid, int desiredUid, String command) {
		SQLiteDatabase db = new PolicyDao(context).getReadableDatabase();
		Cursor cursor = db.query("uid_policy", null, "uid = ? and command = ? and desired_uid = ?", new String[] {
				String.valueOf(uid), command == null ? "" : command, String.valueOf(desiredUid) }, null, null, null);
		try {
			// Only the first matching row is used; the primary key allows at most one.
			return cursor.moveToNext() ? readPolicy(cursor) : null;
		} finally {
			cursor.close();
			db.close();
		}
	}

	public static List<UidPolicy> getAllPolicies(Context context) {
		List<UidPolicy> result = new ArrayList<UidPolicy>();
		SQLiteDatabase db = new PolicyDao(context).getReadableDatabase();
		Cursor cursor = db.query("uid_policy", null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				result.add(readPolicy(cursor));
			}
		} finally {
			cursor.close();
			db.close();
		}
		return result;
	}

	public static void deletePolicy(Context context, UidPolicy policy) {
		SQLiteDatabase db = new PolicyDao(context).getWritableDatabase();
		try {
			// Matches on the same three key columns as findPolicy, so at most one row is removed.
			db.delete("uid_policy", "uid = ? and command = ? and desired_uid = ?", new String[] {
					String.valueOf(policy.uid), policy.command == null ? "" : policy.command, String.valueOf(policy.desiredUid) });
		} finally {
			db.close();
		}
	}

	public static void savePolicy(Context context, UidPolicy policy) {
		ContentValues values = new ContentValues();
		values.put("uid", policy.uid);
		values.put("command", policy.command == null ? "" : policy.command);
		values.put("desired_uid", policy.desiredUid);
		values.put("desired_name", policy.desiredName);
		values.put("username", policy.username);
		values.put("name", policy.appName);
		values.put("package_name", policy.packageName);
		values.put("policy", policy.policy);
		values.put("until", policy.until);
		// Booleans are stored as 1 or 0, matching the nonzero test in readPolicy.
		values.put("logging", policy.logging ? 1 : 0);
		values.put("notification", policy.notification ? 1 : 0);
		SQLiteDatabase db = new PolicyDao(context).getWritableDatabase();
		try {
			// CONFLICT_REPLACE makes this an upsert: a row with the same uid, command and
			// desired_uid is replaced whole.
			db.insertWithOnConflict("uid_policy", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} finally {
			db.close();
		}
	}
}
