package co.jaldera.gamecenter.view.common;

/**
 * A page that loads its items and shows them once they are in.
 */
public abstract class BaseLoadFragment extends BaseFragment {

	public void showContent() {
		notifyLoaded();
	}
}
