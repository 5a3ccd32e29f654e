/*
 * Maps one row of the collection table to the app id it stores.
 */
package co.jaldera.gamecenter.utils.collection;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One favourite: the app's id.
 */
@DatabaseTable(tableName = "collection")
public final class CollectionItem {

	/**
	 * Primary key, so the table holds one row per app id.
	 */
	@DatabaseField(id = true)
	private long id;

	CollectionItem() {
	}

	public CollectionItem(long id) {
		this.id = id;
	}

	public final long getId() {
		return id;
	}
}
