/*
 * Stores download records in one SQLite table keyed by id and type, writing text columns
 * URL-encoded and states as integer codes that DownloadInfo.fromCursor reads back. Each method
 * opens the database and closes it before returning, and insert replaces a row by deleting it
 * first.
 */
package cn.seltavex.framework.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.seltavex.framework.download.DownloadInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

final class DownloadDbHelper extends SQLiteOpenHelper implements DownloadDao {
	private DownloadDbHelper(Context context, String name) {
		// Schema version 1; onUpgrade drops the table, so raising the version erases every stored
		// record.
		super(context, name, null, 1);
	}

	public static DownloadDao create(Context context) {
		return new DownloadDbHelper(context.getApplicationContext(), "download");
	}

	private static void createTable(SQLiteDatabase database) {
		// The composite primary key matches DownloadInfo.equals, so at most one row exists per id
		// and type.
		database.execSQL("create table if not exists download_file (id LONG NOT NULL,name TEXT,file_url TEXT,icon_url TEXT,save_path TEXT,time LONG,size LONG,size_loaded LONG,state INTEGER NOT NULL,type INTEGER NOT NULL,extra TEXT,extra2 TEXT,extra3 TEXT,PRIMARY KEY(id, type));");
	}

	private static void dropTable(SQLiteDatabase database) {
		database.execSQL("drop table if exists download_file");
	}

	@Override
	public final List queryAll() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		List list = null;
		try {
			cursor = db.query("download_file", null, null, null, null, null, null);
			// A relative move of zero leaves the cursor before the first row, so the loop visits
			// every row.
			cursor.move(0);
			list = new ArrayList(cursor.getCount());

			while (cursor.moveToNext()) {
				DownloadInfo info = DownloadInfo.fromCursor(cursor);
				if (info != null) {
					list.add(info);
				}
			}
			return list;
		} catch (Exception e) {
			// On failure the rows read so far are returned, or null if the query itself failed.
			return list;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	@Override
	public final void insert(DownloadInfo info) {
		// Deleting first turns insert into a replace, since the primary key rejects a second row
		// with the same id and type.
		delete(info);

		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("id", Long.valueOf(info.id));
		// name, fileUrl and savePath are encoded without a null check; the nine-argument
		// DownloadInfo constructor turns null into empty strings.
		values.put("name", URLEncoder.encode(info.name));
		values.put("file_url", URLEncoder.encode(info.fileUrl));

		// Null optional fields are skipped, leaving their columns NULL; fromCursor reads those
		// extras back as empty strings.
		if (info.iconUrl != null) {
			values.put("icon_url", URLEncoder.encode(info.iconUrl));
		}

		values.put("time", Long.valueOf(info.time));
		values.put("size_loaded", Long.valueOf(info.sizeLoaded));
		values.put("size", Long.valueOf(info.size));
		values.put("save_path", URLEncoder.encode(info.savePath));
		values.put("type", Integer.valueOf(info.type));

		if (info.extra != null) {
			values.put("extra", URLEncoder.encode(info.extra));
		}

		if (info.extra2 != null) {
			values.put("extra2", URLEncoder.encode(info.extra2));
		}

		if (info.extra3 != null) {
			values.put("extra3", URLEncoder.encode(info.extra3));
		}

		// Codes must match fromCursor and the state=3 filter in queryCompleted: Error 1,
		// Downloading 2, Complete 3, Pause 4, Waiting 5.
		switch (info.state) {
		case Downloading:
			values.put("state", Integer.valueOf(2));
			break;
		case Error:
			values.put("state", Integer.valueOf(1));
			break;
		case Pause:
			values.put("state", Integer.valueOf(4));
			break;
		case Complete:
			values.put("state", Integer.valueOf(3));
			break;
		case Waiting:
			values.put("state", Integer.valueOf(5));
			break;
		default:
			values.put("state", Integer.valueOf(1));
		}

		db.insert("download_file", null, values);
		db.close();
	}

	@Override
	public final List queryCompleted() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		List list = null;
		try {
			cursor = db.query("download_file", null, "state=3", null, null, null, null);
			cursor.move(0);
			list = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				DownloadInfo info = DownloadInfo.fromCursor(cursor);
				if (info != null) {
					list.add(info);
				}
			}
			return list;
		} catch (Exception e) {
			return list;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	@Override
	public final void delete(DownloadInfo info) {
		// A null record is ignored; otherwise the row matching both key columns is deleted, if
		// there is one.
		if (info == null) {
			return;
		}

		SQLiteDatabase db = getWritableDatabase();
		db.delete("download_file", "id=? AND type=?", new String[] { String.valueOf(info.id), String.valueOf(info.type) });
		db.close();
	}

	@Override
	public final void update(DownloadInfo info) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();

		// Only time, sizes and state change; the other columns keep what insert wrote, and a pair
		// that was never inserted updates no row.
		values.put("time", Long.valueOf(info.time));
		values.put("size_loaded", Long.valueOf(info.sizeLoaded));
		values.put("size", Long.valueOf(info.size));

		switch (info.state) {
		case Downloading:
			values.put("state", Integer.valueOf(2));
			break;
		case Error:
			values.put("state", Integer.valueOf(1));
			break;
		case Pause:
			values.put("state", Integer.valueOf(4));
			break;
		case Complete:
			values.put("state", Integer.valueOf(3));
			break;
		case Waiting:
			values.put("state", Integer.valueOf(5));
			break;
		default:
			values.put("state", Integer.valueOf(1));
		}

		db.update("download_file", values, "id=? AND type=?", new String[] { String.valueOf(info.id), String.valueOf(info.type) });
		db.close();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Dropping first is harmless on a new database because the statement uses if exists.
		dropTable(db);
		createTable(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		dropTable(db);
		createTable(db);
	}
}
