package co.jaldera.gamecenter.view.game;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import co.jaldera.framework.utils.common.AppUtils;
import co.jaldera.gamecenter.StringResources;
import co.jaldera.gamecenter.view.packages.ApkListFragment;

import java.io.File;

/**
 * My games: the installed apps whose APK the game center downloaded, by name, icon and version; a tap
 * opens the app.
 */
public final class GameFragment extends ApkListFragment {

	@Override
	protected final Row createRow(PackageManager pm, String packageName, File apk) {
		try {
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			return new Row(packageName, apk, info.applicationInfo.loadLabel(pm),
					getString(StringResources.gc_version, info.versionName), info.applicationInfo.loadIcon(pm), "打开");
		} catch (PackageManager.NameNotFoundException e) {
			// Not installed: only the packages page lists its file.
			return null;
		}
	}

	@Override
	protected final void open(Row row) {
		AppUtils.launch(getActivity(), row.packageName);
	}

	@Override
	protected final int getEmptyText() {
		return StringResources.gc_no_game;
	}
}
