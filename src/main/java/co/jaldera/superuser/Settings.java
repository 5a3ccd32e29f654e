/*
 * Contract for user preferences: how su requests are answered, how su results and new-app boot
 * alerts are shown, whether installs are checked for boot start, and update flags.
 */
package co.jaldera.superuser;

public interface Settings {
	// su 请求的处理方式
	boolean isAutoResponseEnabled();

	ResponseWay getResponseWay();

	void setResponseWay(ResponseWay way);

	// su 结果的提示方式
	NotifyWay getNotifyWay();

	void setNotifyWay(NotifyWay way);

	// 新安装应用开机自启的提示方式
	NotifyWay getBootNotifyWay();

	void setBootNotifyWay(NotifyWay way);

	boolean isCheckBootAutoWhenInstalled();

	void setCheckBootAutoWhenInstalled(boolean check);

	// 更新
	boolean isNeedShowUpdateDialog();

	void setNeedShowUpdateDialog(boolean need);

	boolean isNeedCheckUpdate();

	void setNeedCheckUpdate(boolean need);

	/**
	 * In the shared-preferences version this getter also changes state: it reports true once, then
	 * false.
	 */
	boolean isFirstClickGameCenter();
}
