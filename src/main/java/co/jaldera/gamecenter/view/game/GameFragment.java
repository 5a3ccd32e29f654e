package co.jaldera.gamecenter.view.game;

import co.jaldera.gamecenter.view.common.BaseFragment;

/**
 * A side-menu page; plain form, it shows nothing yet.
 */
public final class GameFragment extends BaseFragment {
}
