/*
 * Storage of download records: list all or only completed ones, insert, update and delete.
 */
package cn.seltavex.framework.task;

import cn.seltavex.framework.download.DownloadInfo;

import java.util.List;

interface DownloadDao {
	List queryAll();

	List queryCompleted();

	void insert(DownloadInfo info);

	void update(DownloadInfo info);

	void delete(DownloadInfo info);
}
