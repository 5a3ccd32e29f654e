/*
 * Wraps a DAO over the DownloadTask table to add, list and delete saved download tasks. The
 * constructor opens the database through LDDownloadTaskInfoOpenHelper and fetches the DAO, so it
 * can throw SQLException. The other methods catch and print SQL errors instead of throwing.
 */
package cn.seltavex.mockactiveservice.store;

import android.content.Context;
import android.text.TextUtils;

import cn.seltavex.mockactiveservice.model.DownloadTask;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public final class TaskInfoStore {

	public static TaskInfoStore instance;

	private OrmLiteSqliteOpenHelper helper;

	public Dao dao;

	public TaskInfoStore(Context context) throws SQLException {
		helper = new LDDownloadTaskInfoOpenHelper(context);
		dao = helper.getDao(DownloadTask.class);
	}

	/**
	 * 创建一个任务并且存入数据库
	 */
	public final DownloadTask createTask(String packageName, String savePath,
			String downUrl) {
		// Any empty argument returns null and stores nothing. A failed insert still returns the
		// task, unsaved.
		if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(savePath)
				|| TextUtils.isEmpty(downUrl)) {
			return null;
		}
		DownloadTask task = new DownloadTask();
		task.setCreateTime(System.currentTimeMillis());
		task.setPackageName(packageName);
		task.setSavePath(savePath);
		task.setDownUrl(downUrl);
		try {
			dao.create(task);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return task;
	}

	/**
	 * 列出所有的任务
	 */
	public final List listTasks() {
		List tasks = null;
		try {
			tasks = dao.queryForAll();
		} catch (SQLException ex) {
			ex.printStackTrace();
			// A query failure gives an empty list instead of an exception.
			tasks = new LinkedList();
		}
		return tasks;
	}

	/**
	 * 删除一个任务
	 */
	public final void deleteTask(int key) {
		try {
			dao.deleteById(key);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

}
