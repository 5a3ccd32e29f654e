/*
 * Supplies the rank tab's two pages, each a CategoryListFragment with the same false and true
 * flags; getItem builds a new fragment per call, and FragmentPagerAdapter keeps what it builds.
 */
package co.jaldera.gamecenter.view.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.gamecenter.view.common.listing.CategoryListFragment;
import co.jaldera.gamecenter.view.common.listing.CategoryType;

final class RankTabAdapter extends FragmentPagerAdapter {

	RankTabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 2;
	}

	/**
	 * Position 0 is Rank_TOTAL, the other is Rank_MMO.
	 */
	@Override
	public Fragment getItem(int position) {
		return CategoryListFragment.newInstance(position == 0 ? CategoryType.Rank_TOTAL : CategoryType.Rank_MMO, false, true);
	}
}
