/*
 * Opens the favourites' SQLite database through OrmLite and creates its collection table when the
 * database is first made.
 */
package co.jaldera.gamecenter.utils.collection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The favourites' database.
 */
final class CollectionOpenHelper extends OrmLiteSqliteOpenHelper {

	CollectionOpenHelper(Context context) {
		// Version 1, with the default cursor factory. A higher number here makes the helper call
		// onUpgrade.
		super(context, "gc_collection.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, CollectionItem.class);
		} catch (SQLException e) {
			// Rethrown unchecked, because onCreate cannot declare SQLException; a failed create
			// stops the open.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Empty: a version change leaves the existing table as it is.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
