/*
 * Serves the three pages of a category detail. Each position gets a new CategoryListFragment for
 * the same category name: position 0 uses GAME_CATEGORY_DOWNLOAD, 1 uses GAME_CATEGORY_UP, and any
 * other position uses GAME_CATEOGRY_NEW. getCount fixes the pager at three pages.
 */
package co.jaldera.gamecenter.view.category.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.gamecenter.view.common.listing.CategoryListFragment;
import co.jaldera.gamecenter.view.common.listing.CategoryType;

/**
 * 分类详情中三个列表页的Pager
 */
final class CategoryPagerAdapter extends FragmentPagerAdapter {
	private final String categoryName;
	
	CategoryPagerAdapter(final FragmentManager fm, final String categoryName) {
		super(fm);
		this.categoryName = categoryName;
	}

	@Override
	public final Fragment getItem(final int pos) {		
		// Positions past 1, including 2, fall through to the last return.
		if (pos == 0) return CategoryListFragment.newCategoryInstance(CategoryType.GAME_CATEGORY_DOWNLOAD, categoryName);
		else if (pos == 1) return CategoryListFragment.newCategoryInstance(CategoryType.GAME_CATEGORY_UP, categoryName);
		return CategoryListFragment.newCategoryInstance(CategoryType.GAME_CATEOGRY_NEW, categoryName);
	}

	@Override
	public final int getCount() {
		// Must agree with the branches in getItem; any page beyond 2 would repeat the
		// GAME_CATEOGRY_NEW list.
		return 3;
	}

}
