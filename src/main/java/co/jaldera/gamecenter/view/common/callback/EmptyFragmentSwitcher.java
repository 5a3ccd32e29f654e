package co.jaldera.gamecenter.view.common.callback;

import android.support.v4.app.Fragment;

/**
 * The host of released adapters: shows nothing.
 */
final class EmptyFragmentSwitcher implements FragmentSwitcher {

	@Override
	public final void switchFragment(Fragment fragment, boolean addToBackStack) {
	}
}
