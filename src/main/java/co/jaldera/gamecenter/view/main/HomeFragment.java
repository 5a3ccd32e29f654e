/*
 * Lays out the home tab and routes its events. The banner and the home grid are child fragments,
 * added only while the grid container is empty, so a re-created view keeps the restored ones.
 * Scrolling the LDScrollView to its bottom calls the grid's loadMore, and each of the three
 * buttons opens its page through replaceFragment.
 */
package co.jaldera.gamecenter.view.main;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.jaldera.framework.view.widget.LDScrollView;
import co.jaldera.framework.view.widget.ScrollListener;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.view.common.BaseFragment;
import co.jaldera.gamecenter.view.common.listing.CategoryListFragment;
import co.jaldera.gamecenter.view.common.listing.CategoryType;
import co.jaldera.gamecenter.view.crack.CrackFragment;
import co.jaldera.gamecenter.view.download.WillPlayFragment;
import co.jaldera.gamecenter.view.common.gallery.BannerFragment;
import co.jaldera.gamecenter.view.common.grid.GridFragment;
import co.jaldera.gamecenter.view.common.grid.PageType;

/**
 * The home tab: the banners, the must-play, new-game and crack buttons, and the home grid, in one
 * scrolling page; scrolling to its end loads the grid's next page.
 */
public final class HomeFragment extends BaseFragment implements ScrollListener, View.OnClickListener {

	private LDScrollView scrollView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.gc_frag_home, container, false);
	}

	@Override
	protected final void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);
		FragmentManager fm = getChildFragmentManager();
		// The grid container stands for both children, since both are added in one transaction.
		if (fm.findFragmentById(IdResources.frag_grid) == null) {
			fm.beginTransaction().add(IdResources.frag_banner, new BannerFragment())
					.add(IdResources.frag_grid, GridFragment.newInstance(PageType.Home)).commit();
		}
		scrollView = (LDScrollView) view.findViewById(IdResources.scroll_home);
		scrollView.setOnScrollListener(this);
		view.findViewById(IdResources.btn_mustplay).setOnClickListener(this);
		view.findViewById(IdResources.btn_newgame).setOnClickListener(this);
		view.findViewById(IdResources.btn_crack).setOnClickListener(this);
	}

	/**
	 * The button's page opens over the tab.
	 */
	@Override
	public final void onClick(View v) {
		if (v.getId() == IdResources.btn_mustplay) {
			replaceFragment(new WillPlayFragment());
		} else if (v.getId() == IdResources.btn_newgame) {
			replaceFragment(CategoryListFragment.newInstance(CategoryType.Newest, false, true));
		} else {
			replaceFragment(new CrackFragment());
		}
	}

	@Override
	protected final void onRelease() {
		super.onRelease();
		// Dropping the listener on release stops the scroll view from calling into this fragment
		// afterwards.
		scrollView.setOnScrollListener(null);
	}

	/**
	 * The grid is looked up at each call rather than kept in a field, so a restored grid is the
	 * one reached.
	 */
	@Override
	public final void onScrollToBottom() {
		((GridFragment) getChildFragmentManager().findFragmentById(IdResources.frag_grid)).loadMore();
	}
}
