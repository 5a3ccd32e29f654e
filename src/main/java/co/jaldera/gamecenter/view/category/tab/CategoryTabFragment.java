package co.jaldera.gamecenter.view.category.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.gamecenter.R;
import co.jaldera.gamecenter.view.tabs.TabsFragment;

/**
 * One category's three lists (by downloads, by update, newest) under its title.
 */
public final class CategoryTabFragment extends TabsFragment {

	public static Fragment newInstance(long id, String title) {
		CategoryTabFragment fragment = new CategoryTabFragment();
		Bundle args = new Bundle();
		args.putLong("_id", id);
		args.putString("_title", title);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The lists ask for the category by its id.
	 */
	@Override
	protected final FragmentPagerAdapter createAdapter(FragmentManager fm) {
		return new CategoryPagerAdapter(fm, String.valueOf(getArguments().getLong("_id")));
	}

	@Override
	protected final int getTabNames() {
		return R.array.gc_tabs_category;
	}

	@Override
	protected final String getTitle() {
		return getArguments().getString("_title");
	}
}
