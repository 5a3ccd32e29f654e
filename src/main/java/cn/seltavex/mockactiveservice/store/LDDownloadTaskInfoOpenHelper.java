/*
 * Opens the ORMLite-backed SQLite database that holds DownloadTask records and creates their table
 * when the database file is first made.
 */
package cn.seltavex.mockactiveservice.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.seltavex.mockactiveservice.model.DownloadTask;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public final class LDDownloadTaskInfoOpenHelper extends
		OrmLiteSqliteOpenHelper {
	private static final String DB_NAME = "superuser_download_task";
	private static final int DB_VERSION = 1;

	public LDDownloadTaskInfoOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public final void onCreate(final SQLiteDatabase database,
			final ConnectionSource connectionSource) {
		try {
			// A SQLException is printed and swallowed, so database creation goes on without
			// reporting it to the caller.
			TableUtils.createTable(this.connectionSource, DownloadTask.class);
		} catch (final SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
