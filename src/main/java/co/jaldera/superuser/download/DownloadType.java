package co.jaldera.superuser.download;

// 下载任务的类型，以 ordinal() 作为 cn.seltavex.framework.download 中的 type
public enum DownloadType {
	Private, Update
}
