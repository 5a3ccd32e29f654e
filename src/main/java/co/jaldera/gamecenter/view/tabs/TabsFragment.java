package co.jaldera.gamecenter.view.tabs;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.view.common.BaseFragment;

/**
 * A page of lists under a row of tabs: a tap on a tab or a swipe shows its list, and the tab of the
 * shown list is marked. An optional title stands above the tabs.
 */
public abstract class TabsFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private ViewGroup tabs;

	protected abstract FragmentPagerAdapter createAdapter(FragmentManager fm);

	/**
	 * The string array of the tabs' names, one per page of the adapter.
	 */
	protected abstract int getTabNames();

	protected String getTitle() {
		return null;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.gc_frag_tabs, container, false);
	}

	@Override
	protected final void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);
		TextView title = (TextView) view.findViewById(IdResources.txt_title);
		if (getTitle() != null) {
			title.setText(getTitle());
			title.setVisibility(View.VISIBLE);
		}
		tabs = (ViewGroup) view.findViewById(IdResources.group_tabs);
		for (String name : getResources().getStringArray(getTabNames())) {
			TextView tab = (TextView) LayoutInflater.from(getActivity()).inflate(LayoutResources.gc_item_tab, tabs, false);
			tab.setText(name);
			tab.setOnClickListener(this);
			tabs.addView(tab);
		}
		pager = (ViewPager) view.findViewById(IdResources.pager_lists);
		pager.setAdapter(createAdapter(getChildFragmentManager()));
		pager.addOnPageChangeListener(this);
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public final void onClick(View v) {
		pager.setCurrentItem(tabs.indexOfChild(v));
	}

	@Override
	public final void onPageSelected(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
