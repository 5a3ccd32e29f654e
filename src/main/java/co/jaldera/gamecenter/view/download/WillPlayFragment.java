/*
 * Hosts the page with two ranked app grids. initViews looks up the views, creates the presenter
 * that requests categories with this fragment as its listener, and starts the category watcher.
 * Each listener callback posts its work through runOnUi. onDownloadChanged redraws the grid that
 * holds the changed app, and onRelease stops the watcher and detaches the adapters.
 */
package co.jaldera.gamecenter.view.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import co.jaldera.framework.base.TaskController;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.observer.DownloadObserver;
import co.jaldera.gamecenter.page.PageType;
import co.jaldera.gamecenter.view.common.BaseFragment;

import java.util.LinkedList;
import java.util.List;

public final class WillPlayFragment extends BaseFragment implements View.OnClickListener,
		DownloadObserver, WillPlayListener {

	private WillPlayPresenter presenter;
	private CategoryLoader watcher = null;

	/**
	 * Null until categories are applied and again after onRelease, so readers check for null.
	 */
	ManGridAdapter manAdapter;
	WomanGridAdapter womanAdapter;
	GridView manGridView;
	GridView womanGridView;
	View contentView;
	View loadingView;
	View noNetView;
	/**
	 * Flat list of every loaded app, filled by ApplyCategoriesRunnable.
	 */
	LinkedList items = new LinkedList();

	@Override
	public final void onDownloadChanged(Object o) {

		// The observer argument must be an AppItem; the cast fails for anything else.
		runOnUi(new RefreshItemRunnable(this, (AppItem) o));
		
	}

	public final List getItems() {
		return items;
	}

	@Override
	protected final TaskController getController() {
		// Null until initViews has run.
		return presenter;
	}
	
	public final void onSelected() {
		
	}
	
	protected final PageType getPageType() {
		return PageType.WillPlay;
	}
	
	public final void onUnselected() {
		
	}

	/**
	 * Stops the watcher and detaches both adapters, so later item clicks no longer reach this
	 * fragment.
	 */
	@Override
	protected final void onRelease() {
		super.onRelease();
		if (watcher != null) {
			watcher.stop();
			watcher = null;
		}
		if (manAdapter != null) {
			manAdapter.reset();
			manAdapter = null;
		}
		if (womanAdapter != null) {
			womanAdapter.reset();
			womanAdapter = null;
		}
	}

	@Override
	protected final void initViews(View rootView, Bundle savedInstanceState) {
		super.initViews(rootView, savedInstanceState);

		this.contentView = rootView.findViewById(IdResources.main_view);
		this.loadingView = rootView.findViewById(IdResources.widget_loading);
		this.noNetView = rootView.findViewById(IdResources.layout_no_net);
		noNetView.setOnClickListener(this);

		manGridView = (GridView) rootView.findViewById(IdResources.man_gridview);
		manGridView.setPadding(0, 0, 0, 0);
		womanGridView = (GridView) rootView.findViewById(IdResources.woman_gridview);
		womanGridView.setPadding(0, 0, 0, 0);

		// Each call to initViews starts a new presenter request and a new watcher.
		presenter = new WillPlayPresenter(this);
		presenter.loadCategories();

		watcher = new CategoryLoader(this);
		watcher.start();
	}

	@Override
	public final void showCategories(List categories) {
		runOnUi(new ApplyCategoriesRunnable(this, categories));
	}

	@Override
	public final void showEmpty() {
		runOnUi(new ShowEmptyRunnable(this));
	}

	@Override
	public final void showError() {
		runOnUi(new ShowErrorRunnable(this));
	}

	@Override
	public final void onClick(View v) {
		// retry loading when the "no network" view is tapped
		if (v == noNetView) {
			// Starts a new request with the existing presenter; a success then rebuilds both
			// adapters.
			presenter.loadCategories();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.gc_frag_willplay, container, false);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Rebinding here re-runs the installed check in getView, so an app installed while the
		// page was in the background switches its button from install to open.
		if (manAdapter != null)
			manAdapter.notifyDataSetChanged();
		if (womanAdapter != null) {
			womanAdapter.notifyDataSetChanged();
		}
	}

}
