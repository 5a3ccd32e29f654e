/*
 * Holds the request and app identity fields shared by stored policies and log rows. They can be
 * filled from a cursor or from the package manager, and one name is picked for display.
 */
package co.jaldera.superuser.policy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

/** 权限使用情况；包括查询和授权时用到的参数 */
public class PolicyRecord {
	public String username;
	public String appName;
	public String packageName;
	public int uid;
	public String command;
	public int desiredUid;
	public String desiredName;

	/**
	 * Falls back from appName to packageName, then to a non-empty username, then to the uid as
	 * text. For example, all null with uid 10057 gives "10057".
	 */
	public final String getDisplayName() {
		if (appName != null) {
	        return appName;
        }
		if (packageName != null) {
	        return packageName;
        }
		if (username != null && username.length() > 0) {
	        return username;
        }
	    return String.valueOf(uid);
    }

	/** 根据uid读取程序的名称和包名 */
	public final void resolveNames(Context context) {
		// Uses the first package registered for the uid. Any failure, including a uid with no
		// packages, is swallowed and leaves both names unchanged.
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pm.getPackagesForUid(uid)[0], 0);
			this.appName = packageInfo.applicationInfo.loadLabel(pm).toString();
			this.packageName = packageInfo.packageName;
	    } catch (Exception e) {}
	}
	
	/**
	 * The cursor must sit on a row that has all seven columns by these names, which the log table
	 * provides.
	 */
	public final void readFromCursor(Cursor cursor) {
		this.uid = cursor.getInt(cursor.getColumnIndex("uid"));
		this.command = cursor.getString(cursor.getColumnIndex("command"));
		this.appName = cursor.getString(cursor.getColumnIndex("name"));
		this.packageName = cursor.getString(cursor.getColumnIndex("package_name"));
		this.desiredUid = cursor.getInt(cursor.getColumnIndex("desired_uid"));
		this.desiredName = cursor.getString(cursor.getColumnIndex("desired_name"));
		this.username = cursor.getString(cursor.getColumnIndex("username"));
    }
}
