/*
 * Shows the app's label and version name on the about page. onCreateView inflates the page, and
 * initViews fills its two text views using the PackageManager.
 */
package co.jaldera.gamecenter.view.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.StringResources;
import co.jaldera.gamecenter.view.common.BaseFragment;

/**
 * About: the app's name and version.
 */
public final class AboutFragment extends BaseFragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.gc_frag_about, container, false);
	}

	@Override
	protected final void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);
		// Both the label and the version are read from this app's own package.
		PackageManager pm = getActivity().getPackageManager();
		((TextView) view.findViewById(IdResources.txt_name)).setText(getActivity().getApplicationInfo().loadLabel(pm));
		// If the package lookup throws, the version view keeps the text its layout gives it.
		try {
			// Flags of 0 ask only for the basic PackageInfo, which includes versionName.
			String version = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
			((TextView) view.findViewById(IdResources.txt_extra)).setText(getString(StringResources.gc_version, version));
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always there.
		}
	}
}
