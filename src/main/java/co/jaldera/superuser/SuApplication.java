/*
 * Application entry that stores itself in a static field, installs a silent uncaught-exception
 * handler, creates the notification helper and the download manager at startup, and registers a
 * receiver for this package's install-change, installing and failure broadcasts. It also holds a
 * per-process flag telling whether an update check already ran.
 */
package co.jaldera.superuser;

import android.app.Application;
import android.content.IntentFilter;

import cn.seltavex.framework.download.DownloadManager;
import cn.seltavex.framework.install.InstallActions;
import cn.seltavex.framework.util.NotificationHelper;
import cn.seltavex.framework.util.Notifier;

public class SuApplication extends Application {

	public static SuApplication instance;

	Notifier notifier;

	// 本次启动是否已做过更新检查
	private boolean updateChecked;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so code that reads SuApplication.instance, such as SpreadManager's fetchers,
		// can use it.
		instance = this;
		Thread.setDefaultUncaughtExceptionHandler(new SilentExceptionHandler());
		notifier = NotificationHelper.getInstance(this);
		// 下载管理器在后台读入已有的任务，读完之前不接受新任务：程序启动时就创建它
		DownloadManager.getInstance(this);

		String packageName = getPackageName();
		IntentFilter filter = new IntentFilter();
		filter.addAction(InstallActions.changeAction(packageName));
		filter.addAction(InstallActions.installingAction(packageName));
		filter.addAction(InstallActions.failedAction(packageName));
		registerReceiver(new InstallStatusReceiver(this, packageName), filter);
	}

	public boolean isUpdateChecked() {
		return updateChecked;
	}

	public void setUpdateChecked(boolean updateChecked) {
		this.updateChecked = updateChecked;
	}
}
