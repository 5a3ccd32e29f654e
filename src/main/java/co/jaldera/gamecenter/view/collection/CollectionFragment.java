/*
 * Hosts the collection screen. initViews finds the list and state views, starts a
 * CollectionPresenter load and starts a CollectionWatcher. The presenter reports through the
 * CollectionCallback methods; each one hands a small Runnable to runOnUi, which toggles the views
 * or, for showList, installs a new CollectionAdapter. Tapping the no-network view or onRefresh
 * loads again. On release or destruction the watcher is stopped and the adapter is reset and
 * dropped.
 */
package co.jaldera.gamecenter.view.collection;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import co.jaldera.framework.base.TaskController;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.observer.ListObserver;
import co.jaldera.gamecenter.page.PageType;

import java.util.List;

/**
 * Every view change is wrapped in a Runnable and handed to runOnUi rather than applied in the
 * callback.
 */
public final class CollectionFragment extends co.jaldera.gamecenter.view.common.BaseFragment implements View.OnClickListener, ListObserver, CollectionCallback {
	ExpandableListView listView;
	View loadingView;
	View noNetView;
	View noCollectionView;
	CollectionAdapter adapter;
	private CollectionPresenter presenter;
	private CollectionWatcher watcher = null;

	protected final TaskController getController() {
		// Null until initViews creates the presenter.
		return presenter;
	}

	public final void onKeyEvent(int keyCode, KeyEvent event) {
		super.onKeyEvent(keyCode, event);
	}

	public final void onChanged(final Object item) {
		// The changed item is not passed on; ChangeUpdater receives only this fragment.
		runOnUi(new ChangeUpdater(this));
	}

	public final void showList(List list) {
		runOnUi(new CollectionListUpdater(this, list));
	}
	
	protected final void onRefresh() {
		super.onRefresh();
		// The presenter stays null until initViews runs, so a refresh before that does nothing.
		if (presenter != null)
			presenter.load();
	}

	public final List getItems() {
		// Returns null before the first list arrives and after the adapter has been released.
		return adapter != null ? adapter.getItems() : null;
	}

	protected final void initViews(View view, Bundle bundle) {
		super.initViews(view, bundle);
		listView = (ExpandableListView) view.findViewById(IdResources.listview_common);
		
		loadingView = view.findViewById(IdResources.widget_loading);
		noNetView = view.findViewById(IdResources.layout_no_net);
		noNetView.setOnClickListener(this);
		noCollectionView = view.findViewById(IdResources.widget_no_collection);
		
		presenter = new CollectionPresenter(this);
		// The load starts immediately, before the watcher is started.
		presenter.load();
		watcher = new CollectionWatcher(this);
		watcher.start();
	}

	public final void onRegistered() {
	}

	protected final PageType getPageType() {
		return PageType.Collection;
	}

	protected final void onRelease() {
		super.onRelease();
		if (adapter != null) {
			adapter.reset();
			adapter = null;
		}
		// adapter is always null at this point, so this detaches the list from the old adapter.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(null);
	}

	public final void onUnregistered() {
	}

	public final void showLoading() {
		runOnUi(new LoadingStateUpdater(this));
	}

	public final void showNoNetwork() {
		runOnUi(new NoNetworkStateUpdater(this));
	}

	public final void showEmpty() {
		runOnUi(new EmptyStateUpdater(this));
	}

	public final void onClick(View v) {
		// Only the no-network view triggers a reload.
		if (v == noNetView)
			presenter.load();
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.gc_frag_collection, container, false);
	}

	public final void onDestroy() {
		// Repeats onDestroyView's cleanup; the null checks make whichever of the two runs second
		// do nothing.
		super.onDestroy();
		if (watcher != null) {
			watcher.stop();
			watcher = null;
		}
		if (adapter != null) {
			adapter.reset();
			adapter = null;
		}
	}

	public final void onDestroyView() {
		super.onDestroyView();
		if (watcher != null) {
			watcher.stop();
			watcher = null;
		}
		if (adapter != null) {
			adapter.reset();
			adapter = null;
		}
	}

	public final void onResume() {
		super.onResume();
		// Rebinding on resume makes getGroupView recheck install state and progress for every
		// visible row.
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}

}
