package co.jaldera.gamecenter.view.setting;

import co.jaldera.gamecenter.view.common.BaseFragment;

/**
 * A side-menu page; plain form, it shows nothing yet.
 */
public final class SettingFragment extends BaseFragment {
}
