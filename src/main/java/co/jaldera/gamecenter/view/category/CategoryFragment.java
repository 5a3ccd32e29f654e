/*
 * Loads the game categories and shows them in a grid. If the request fails or its answer cannot be
 * read, it shows a retry view, and a tap on that view loads again. load hides the retry view,
 * shows the loading view and sends CategoryListRequest. The answer arrives off the main thread, so
 * each view change is passed to runOnUi. The handle of the latest request is kept so that
 * onRelease can cancel it.
 */
package co.jaldera.gamecenter.view.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.utils.request.CategoryListRequest;
import co.jaldera.gamecenter.view.common.BaseFragment;

import java.util.List;

/**
 * The category tab: a grid of the game categories; a tap opens that category's lists.
 */
public final class CategoryFragment extends BaseFragment implements View.OnClickListener {

	CategoryBannerAdapter adapter;
	GridView gridView;
	View loadingView;
	private View noNetView;
	/**
	 * Replaced by each call to load, so onRelease cancels only the most recent request.
	 */
	private RequestHandle request;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.gc_frag_category, container, false);
	}

	@Override
	protected final void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);
		gridView = (GridView) view.findViewById(IdResources.gridview_common);
		loadingView = view.findViewById(IdResources.widget_loading);
		noNetView = view.findViewById(IdResources.layout_no_net);
		noNetView.setOnClickListener(this);
	}

	@Override
	protected final void initData(View view, Bundle savedInstanceState) {
		super.initData(view, savedInstanceState);
		load();
	}

	@Override
	protected final void onRelease() {
		super.onRelease();
		request.cancel();
	}

	@Override
	public final void onClick(View v) {
		// The retry view is the only view given this listener, and its tap reloads the list.
		if (v == noNetView) {
			load();
		}
	}

	private void load() {
		// Swaps the retry view for the loading view before sending, so a repeat tap shows progress
		// at once.
		noNetView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		request = new CategoryListRequest().send(new ResponseCallback() {
			@Override
			public void onFailure() {
				showNoNetwork();
			}

			@Override
			public void onSuccess(String content) {
				List categories = CategoryInfo.parseList(content);
				// parseList returns null when the answer lacks the expected JSON. That case is
				// shown like a network failure, so the user can retry.
				if (categories == null) {
					showNoNetwork();
				} else {
					// An empty list is not null, so it goes to the grid as it is.
					runOnUi(new CategoryAdapterUpdater(CategoryFragment.this, categories));
				}
			}
		});
	}

	private void showNoNetwork() {
		// The callback runs on a worker thread, so the views are changed on the UI thread.
		runOnUi(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				noNetView.setVisibility(View.VISIBLE);
			}
		});
	}
}
