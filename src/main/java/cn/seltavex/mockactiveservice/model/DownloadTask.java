/*
 * A row of the ORMLite table download_task, recording one download's creation time, package name,
 * save path and URL. The database generates the id on insert, so only the other four fields have
 * setters.
 */
package cn.seltavex.mockactiveservice.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "download_task")
public class DownloadTask {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private long createTime;
	@DatabaseField
	private String packageName;
	@DatabaseField
	private String savePath;
	@DatabaseField
	private String downUrl;

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
}
