package co.jaldera.gamecenter.view.tabs;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.gamecenter.R;

/**
 * The soft tab: the software lists by downloads, by update and newest.
 */
public final class SoftTabFragment extends TabsFragment {

	@Override
	protected final FragmentPagerAdapter createAdapter(FragmentManager fm) {
		return new SoftTabAdapter(fm);
	}

	@Override
	protected final int getTabNames() {
		return R.array.gc_tabs_soft;
	}
}
