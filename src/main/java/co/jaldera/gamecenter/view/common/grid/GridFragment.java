/*
 * Fragment that shows a paged grid of apps and connects the page loader, the adapter and the
 * download watcher. initData creates a PageLoader, which starts loading page 1, and registers a
 * DownloadWatcher. The loader's CategoryView callbacks arrive here, and each is passed to runOnUi
 * as a small Runnable that updates the views or the adapter. A per-item download change redraws
 * one row through ItemRefreshRunnable, and onRelease unregisters the watcher and detaches the
 * adapter.
 */
package co.jaldera.gamecenter.view.common.grid;

import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import co.jaldera.framework.base.TaskController;
import co.jaldera.framework.view.widget.LDScrollView;
import co.jaldera.framework.view.widget.ScrollListener;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.view.common.BaseLoadFragment;

import java.util.List;

/**
 * 
 * 宫格碎片
 * 
 *
 */
public final class GridFragment extends BaseLoadFragment 
	implements View.OnClickListener, CategoryView {
	
	/**
	 * The page type is stored under "_type" for getPageType. Instances made here are always
	 * no-scroll, which turns off both the scroll listener and the adapter's load-more. They also
	 * have "_show_loading" false, so GridUpdateRunnable calls showContent.
	 */
	public static GridFragment newInstance(PageType type) {
		GridFragment f = new GridFragment();
		Bundle b = new Bundle();
		b.putSerializable("_type", type);
		b.putBoolean("_no_scrool", true);
		b.putBoolean("_show_loading", false);
		f.setArguments(b);
		return f;
	}
	
	private PageLoader pageLoader;
	private View loadedView;
	
	View bottomLoadingView;
	View bottomTextView;
	View loadingView;
	View noNetView;
	GridView gridView;
	GridAdapter adapter;
	
	final boolean isNoScroll() {
		return getArguments().getBoolean("_no_scrool");
	}
	
	@Override
	protected final TaskController getController() {
		return pageLoader;
	}
	
	@Override
	protected final void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);
		loadedView = view.findViewById(IdResources.group_loaded);
		loadingView = view.findViewById(IdResources.widget_loading);
		noNetView = view.findViewById(IdResources.layout_no_net);
		
		noNetView.setOnClickListener(this);
		
		gridView = (GridView)loadedView.findViewById(IdResources.gridview_common);
		
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		
		// Uses four columns when the default display is at least 1080 pixels wide, and three
		// otherwise; the count is set once, when the views are built.
		if (display.getWidth() >= 1080) {
			gridView.setNumColumns(4);
		} else {
			gridView.setNumColumns(3);
		}
		
		
		bottomLoadingView = loadedView.findViewById(IdResources.bottom_loading_view);
		bottomLoadingView.setVisibility(View.VISIBLE);
		bottomTextView = loadedView.findViewById(IdResources.bottom_txt_view);
		bottomTextView.setVisibility(View.GONE);
		
		// Only in the scrolling layout; that layout's group_loaded view must be an LDScrollView
		// for this cast to work.
		if (!isNoScroll()) {
			LDScrollView scrollView = (LDScrollView)loadedView;
			scrollListener = new GridScrollListener(this);
			scrollView.setOnScrollListener(scrollListener);
		}
	}
	
	private DownloadWatcher watcher = null;
	private ScrollListener scrollListener = null;
	
	@Override
	public final void onItemChanged(Object message) {
		final DownloadItem item = (DownloadItem)message;
		runOnUi(new ItemRefreshRunnable(this, item));
	}
	
	@Override
	public final void onPageLoaded(List items, int page) {
		runOnUi(new GridUpdateRunnable(this, page, items));
	}
	
	@Override
	public final List getDownloadItems() {
		return adapter != null ? adapter.getItems() : null;
	}
	
	@Override
	protected final void initData(View view, Bundle savedInstanceState) {
		super.initData(view, savedInstanceState);
		pageLoader = new PageLoader(this);
		// reset sets the page to 1 and immediately requests the first page.
		pageLoader.reset();
		
		watcher = new DownloadWatcher(this);
		watcher.register();
	}
	
	@Override
	public final void showError(String message) {
		runOnUi(new ShowErrorRunnable(this));
	}
	
	@Override
	public final void onPrepare() {
	}

	@Override
	protected final void onRelease() {
		super.onRelease();
		if (watcher != null) {
			watcher.unregister();
			watcher = null;
		}
		
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		// The grid is detached even if no page ever loaded; gridView must already have been set by
		// initViews.
		gridView.setAdapter(null);
		gridView.setOnItemClickListener(null);
		
		if (!isNoScroll()) {
			LDScrollView scrollView = (LDScrollView)loadedView;
			scrollView.setOnScrollListener(null);
		}
	}

	@Override
	public final void loadMore() {
		runOnUi(new LoadMoreRunnable(this));
	}
	
	@Override
	public final void showLoadingMore() {
		runOnUi(new ShowLoadingMoreRunnable(this));
	}

	@Override
	public final void reload() {
		pageLoader.reset();
	}
	
	@Override
	public final void showNoNetwork() {
		runOnUi(new ShowNoNetworkRunnable(this));
	}

	@Override
	public final void showLoading() {
		runOnUi(new ShowLoadingRunnable(this));
	}
	
	@Override
	public final void showNoMore() {
		runOnUi(new ShowNoMoreRunnable(this));
	}

	@Override
	public final void onClick(View v) {
		// The no-network panel acts as a retry: it asks for the next page, which is still page 1
		// after a failed first load.
		if (v == noNetView) {
			pageLoader.loadNextPage();
		}
	}

	@Override
	public final View onCreateView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int resId;
		if (isNoScroll()) {
			resId = LayoutResources.gc_frag_gridview_no_scroll;
		} else {
			resId = LayoutResources.gc_frag_gridview_default;
		}
		
		return inflater.inflate(resId, container, false);
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// Binding the visible rows again reruns the installed and file checks in getView, so apps
		// installed or removed while the fragment was away show the correct button.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final PageType getPageType() {
		final Object type = getArguments().getSerializable("_type");
		
		// A missing or wrongly typed "_type" argument falls back to Unknown, and PageLoadTask
		// sends no request for that type.
		if (type == null || !(type instanceof PageType)) {
			return PageType.Unknown;
		}
		
		return (PageType)type;
	}
}
