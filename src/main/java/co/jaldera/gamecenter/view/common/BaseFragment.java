package co.jaldera.gamecenter.view.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import co.jaldera.framework.base.TaskController;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.view.common.callback.FragmentSwitcher;

/**
 * A page of the game center. Its view's life: initViews then initData when the view is made; when it
 * goes, the page's controller is released and onRelease lets go of the rest. Pages are shown through
 * the activity, which is the FragmentSwitcher.
 */
public abstract class BaseFragment extends Fragment implements FragmentSwitcher {

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The controller whose tasks end with this page's view; none by default.
	 */
	protected TaskController getController() {
		return null;
	}

	protected void initViews(View view, Bundle savedInstanceState) {
	}

	protected void initData(View view, Bundle savedInstanceState) {
	}

	protected void onRelease() {
	}

	protected void onRefresh() {
	}

	public void onKeyEvent(int keyCode, KeyEvent event) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view, savedInstanceState);
		initData(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		TaskController controller = getController();
		if (controller != null) {
			controller.release();
		}
		onRelease();
		super.onDestroyView();
	}

	/**
	 * Runs the runnable on the UI thread, unless the page's view is gone by then.
	 */
	public void runOnUi(final Runnable runnable) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (getView() != null) {
					runnable.run();
				}
			}
		});
	}

	@Override
	public void switchFragment(Fragment fragment, boolean addToBackStack) {
		((FragmentSwitcher) getActivity()).switchFragment(fragment, addToBackStack);
	}

	/**
	 * Shows the page over this one; back returns here.
	 */
	public void replaceFragment(Fragment fragment) {
		switchFragment(fragment, true);
	}

	public void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The first page of items is in: the loaded group takes the loading view's place.
	 */
	public void notifyLoaded() {
		View view = getView();
		view.findViewById(IdResources.widget_loading).setVisibility(View.GONE);
		view.findViewById(IdResources.group_loaded).setVisibility(View.VISIBLE);
	}
}
