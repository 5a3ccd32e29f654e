package co.jaldera.superuser.popoupSpread;

import android.graphics.Bitmap;

/**
 * 推广项：请求对话框下方的推广图片，以及点击它打开的应用。
 */
public final class SpreadItem {
	/** 5: 下载或打开 packageName 的应用；6: 在助手应用里打开 appId 的游戏。 */
	public int type;
	public long appId;
	public String packageName;
	/** 应用名与介绍，URL 编码。 */
	public String appName;
	public String appDesc;
	/** 应用安装包的下载地址。 */
	public String url;
	/** 推广图片；没有取到时为 null。 */
	public Bitmap bitmap;
}
