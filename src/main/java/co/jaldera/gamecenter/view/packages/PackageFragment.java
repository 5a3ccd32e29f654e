package co.jaldera.gamecenter.view.packages;

import co.jaldera.gamecenter.view.common.BaseFragment;

/**
 * A side-menu page; plain form, it shows nothing yet.
 */
public final class PackageFragment extends BaseFragment {
}
