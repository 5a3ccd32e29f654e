package co.jaldera.gamecenter.view.suggest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.jaldera.framework.base.TaskController;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.StringResources;
import co.jaldera.gamecenter.view.common.BaseFragment;

/**
 * Feedback: a content field, an email field and a submit button. The task's reports come on its
 * worker thread; each is shown on the UI thread, as a toast, with the loading view shown while the
 * feedback is being sent.
 */
public final class SuggestFragment extends BaseFragment {

	View loadingView;
	private TaskController controller;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.gc_frag_suggest, container, false);
	}

	@Override
	protected final void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);
		loadingView = view.findViewById(IdResources.widget_loading);
		controller = new TaskController(this);
		new SuggestView(this, controller, view);
	}

	@Override
	protected final TaskController getController() {
		return controller;
	}

	final void onNetworkError() {
		runOnUi(new MessageRunnable(this, StringResources.gc_suggest_no_net));
	}

	final void onContentEmpty() {
		runOnUi(new MessageRunnable(this, StringResources.gc_suggest_no_content));
	}

	/**
	 * An empty message stands for an empty email field.
	 */
	final void onEmailError(String message) {
		runOnUi(new MessageRunnable(this, message.length() == 0 ? StringResources.gc_suggest_no_email : message));
	}

	final void onSubmitStart() {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.VISIBLE);
			}
		});
	}

	final void onSubmitSuccess() {
		runOnUi(new MessageRunnable(this, StringResources.gc_suggest_done));
	}

	final void onSubmitError(String message) {
		runOnUi(new MessageRunnable(this, message));
	}

	final void showMessage(String message) {
		showToast(message);
	}

	final void showMessageRes(int message) {
		showToast(getString(message));
	}
}
