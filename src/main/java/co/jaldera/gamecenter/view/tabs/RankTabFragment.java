package co.jaldera.gamecenter.view.tabs;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.gamecenter.R;

/**
 * The rank tab: all apps and the online games, each ranked by downloads.
 */
public final class RankTabFragment extends TabsFragment {

	@Override
	protected final FragmentPagerAdapter createAdapter(FragmentManager fm) {
		return new RankTabAdapter(fm);
	}

	@Override
	protected final int getTabNames() {
		return R.array.gc_tabs_rank;
	}
}
