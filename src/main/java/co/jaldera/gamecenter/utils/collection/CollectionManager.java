/*
 * Keeps a local database table of collected ids, reached through one shared instance that wraps an
 * open helper and an ORMLite DAO for CollectionItem. getInstance builds that instance lazily from
 * a Context. queryAll, add, removeById and exists all use the same DAO, and add calls queryAll
 * first to keep the table at 50 rows. SQL errors are printed and swallowed, so callers see null,
 * false or no change rather than an exception.
 */
package co.jaldera.gamecenter.utils.collection;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 收藏管理器
 */
public final class CollectionManager {

	private static CollectionManager instance = null;
	/**
	 * Returns null if no instance exists yet and context is null, or if getDao throws; since
	 * instance then stays null, a later call with a context tries again.
	 */
	public static CollectionManager getInstance(Context context) {
		if(instance == null && context != null) {
			CollectionOpenHelper helper = new CollectionOpenHelper(context);
			try {
				Dao dao = helper.getDao(CollectionItem.class);
				instance = new CollectionManager(helper, dao);
			} catch (SQLException e) {e.printStackTrace();}
		}
		return instance;
	}
	
	private final CollectionOpenHelper helper;
	private final Dao dao;
	private CollectionManager(CollectionOpenHelper helper, Dao dao) {
		this.helper = helper;
		this.dao = dao;
	}
	
	/**
	 * 获取全部已收藏内容
	 */
	public final List<CollectionItem> queryAll() {
		// Stays null when the query throws, so callers must check for null as well as for an empty
		// list.
		List<CollectionItem> alls = null;
		try {
			alls = dao.queryForAll();
		} catch (SQLException e) {e.printStackTrace();}
		return alls;
	}
	
	/**
	 * 添加收藏，收藏数达到 50 时先删除最早的一条
	 */
	public final void add(long id) {
		try {
			List<CollectionItem> exists = queryAll();
			// Example: with 50 stored rows, the first row in query order is deleted before the
			// insert, so the count stays at 50.
			if(exists != null && exists.size() >= 50) {
				if(!exists.isEmpty()) {
					try {dao.delete(exists.get(0));}
					catch (SQLException e1) {e1.printStackTrace();}
				}
			}
			// If queryAll returned null, nothing is deleted and the insert is still tried.
			dao.create(new CollectionItem(id));
			} catch (SQLException e) {e.printStackTrace();}
	}

	/**
	 * 删除收藏
	 */
	public final void removeById(long id) {
		try {dao.deleteById(id);}
		catch (SQLException e1) {e1.printStackTrace();}
	}

	/**
	 * 判断收藏是否已存在
	 */
	public final boolean exists(long id) {
		// A query error is reported as not present.
		try {return dao.queryForId(id) != null;}
		catch (SQLException e) {return false;}
	}
}
