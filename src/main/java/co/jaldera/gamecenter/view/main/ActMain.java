/*
 * Hosts the game center in one activity. onCreate wires the menu, back and tab buttons. Only on a
 * fresh start does it add the side menu and select the home tab, since after re-creation the
 * fragment manager restores both. Selecting a tab clears the whole back stack, then replaces the
 * content area with that tab's page. Pages opened over a tab go through switchFragment with the
 * back stack, and onBackStackChanged swaps the menu button for the back button while any such page
 * is stacked.
 */
package co.jaldera.gamecenter.view.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import co.jaldera.gamecenter.AnimResources;
import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.view.category.CategoryFragment;
import co.jaldera.gamecenter.view.common.callback.FragmentSwitcher;
import co.jaldera.gamecenter.view.common.listing.CategoryListFragment;
import co.jaldera.gamecenter.view.common.listing.CategoryType;
import co.jaldera.gamecenter.view.menu.FragMenu;
import co.jaldera.gamecenter.view.tabs.RankTabFragment;
import co.jaldera.gamecenter.view.tabs.SoftTabFragment;

/**
 * The game center: a title bar whose menu button shows the side menu and whose back button returns
 * from a page opened over a tab, one content area, and the bottom bar's five tabs (home, game,
 * category, rank, soft).
 */
public class ActMain extends FragmentActivity implements View.OnClickListener, FragmentSwitcher,
		FragmentManager.OnBackStackChangedListener {

	private View menuButton;
	private View backButton;
	private View menuView;
	private View[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout is set and before any fragment is made.
		AppMain.init(this);
		setContentView(LayoutResources.gc_act_main);
		menuButton = findViewById(IdResources.btn_menu);
		menuButton.setOnClickListener(this);
		backButton = findViewById(IdResources.btn_back);
		backButton.setOnClickListener(this);
		menuView = findViewById(IdResources.frag_menu);
		// A tap on the menu area itself hides the menu again.
		menuView.setOnClickListener(this);
		tabs = new View[] { findViewById(IdResources.tab_home), findViewById(IdResources.tab_game),
				findViewById(IdResources.tab_category), findViewById(IdResources.tab_rank),
				findViewById(IdResources.tab_soft) };
		for (View tab : tabs) {
			tab.setOnClickListener(this);
		}
		getSupportFragmentManager().addOnBackStackChangedListener(this);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(IdResources.frag_menu, new FragMenu()).commit();
			selectTab(0);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == menuButton) {
			menuView.setVisibility(menuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (v == backButton) {
			onBackPressed();
		} else if (v == menuView) {
			menuView.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < tabs.length; i++) {
				if (v == tabs[i]) {
					selectTab(i);
				}
			}
		}
	}

	private void selectTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
		// With a null name and the inclusive flag, every stacked page is popped before the tab's
		// page replaces the content. Back from a new tab then leaves the activity instead of
		// showing a page of the old tab.
		getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		Fragment tab;
		// Cases follow the order of the tabs array; any index past 3 falls to the soft tab.
		switch (index) {
		case 0:
			tab = new HomeFragment();
			break;
		case 1:
			tab = CategoryListFragment.newInstance(CategoryType.Online_Game, false, true);
			break;
		case 2:
			tab = new CategoryFragment();
			break;
		case 3:
			tab = new RankTabFragment();
			break;
		default:
			tab = new SoftTabFragment();
			break;
		}
		// Not put on the back stack, so back never undoes a tab switch.
		switchFragment(tab, false);
	}

	/**
	 * Shows the page in the content area, sliding in from the right; with addToBackStack, back slides
	 * it out again.
	 */
	@Override
	public void switchFragment(Fragment fragment, boolean addToBackStack) {
		// An open side menu closes whenever the page changes.
		menuView.setVisibility(View.GONE);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(AnimResources.gc_anim_in_right, AnimResources.gc_anim_out_left,
				AnimResources.gc_anim_in_left, AnimResources.gc_anim_out_right);
		transaction.replace(IdResources.frag_content, fragment);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	@Override
	public void onBackStackChanged() {
		// Any entry means a page sits over a tab, so back replaces the menu button.
		boolean over = getSupportFragmentManager().getBackStackEntryCount() > 0;
		backButton.setVisibility(over ? View.VISIBLE : View.GONE);
		menuButton.setVisibility(over ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// Back first closes a showing side menu; only otherwise does it pop a page or leave the
		// activity.
		if (menuView.getVisibility() == View.VISIBLE) {
			menuView.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}
}
