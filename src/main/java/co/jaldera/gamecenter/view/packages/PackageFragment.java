package co.jaldera.gamecenter.view.packages;

import android.content.pm.PackageManager;
import android.text.format.Formatter;

import co.jaldera.framework.utils.common.AppUtils;
import co.jaldera.gamecenter.StringResources;

import java.io.File;

/**
 * Packages: every downloaded APK file, by its file name and size; a tap hands it to the installer.
 */
public final class PackageFragment extends ApkListFragment {

	@Override
	protected final Row createRow(PackageManager pm, String packageName, File apk) {
		return new Row(packageName, apk, apk.getName(), Formatter.formatFileSize(getActivity(), apk.length()), null,
				"安装");
	}

	@Override
	protected final void open(Row row) {
		AppUtils.install(getActivity(), row.apk.getPath());
	}

	@Override
	protected final int getEmptyText() {
		return StringResources.gc_no_package;
	}
}
