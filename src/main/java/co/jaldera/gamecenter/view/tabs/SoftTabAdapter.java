/*
 * Supplies three pager pages, each a CategoryListFragment built with the same flags (false, true).
 * Position 0 shows Soft_Download, position 1 shows Soft_Up, and every other position shows
 * Soft_New. getItem builds a new fragment on each call; FragmentPagerAdapter asks for one only
 * when the page has no fragment attached yet.
 */
package co.jaldera.gamecenter.view.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.gamecenter.view.common.listing.CategoryListFragment;
import co.jaldera.gamecenter.view.common.listing.CategoryType;

final class SoftTabAdapter extends FragmentPagerAdapter {

	SoftTabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		if (position == 0) {
			fragment = CategoryListFragment.newInstance(CategoryType.Soft_Download, false, true);
		} else if (position == 1) {
			fragment = CategoryListFragment.newInstance(CategoryType.Soft_Up, false, true);
		} else {
			fragment = CategoryListFragment.newInstance(CategoryType.Soft_New, false, true);
		}
		return fragment;
	}

}
