package co.jaldera.gamecenter.view.common.callback;

import android.support.v4.app.Fragment;

/**
 * The host that shows a page in the game center's content area; with addToBackStack, back returns to
 * the page before it.
 */
public interface FragmentSwitcher {

	FragmentSwitcher EMPTY = new EmptyFragmentSwitcher();

	void switchFragment(Fragment fragment, boolean addToBackStack);
}
