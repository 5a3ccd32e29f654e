package co.jaldera.gamecenter.view.suggest;

import co.jaldera.gamecenter.view.common.BaseFragment;

/**
 * A side-menu page; plain form, it shows nothing yet.
 */
public final class SuggestFragment extends BaseFragment {
}
