/*
 * A list fragment that pages app items from the server and shows download progress in its rows.
 * The factory methods store the category type, the scroll and loading flags, and an optional
 * category or keyword in the arguments. initViews binds the widgets and, for the scrolling layout,
 * installs a ScrollLoadListener; initData creates the PageLoader, requests page 1 and starts a
 * DownloadWatcher. Each NetListView callback wraps its view changes in a small Runnable posted
 * through runOnUi, and those Runnables edit the fragment's package-private view fields. onRelease
 * tears down the watcher, the adapter and the listeners.
 */
package co.jaldera.gamecenter.view.common.listing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.framework.base.TaskController;
import co.jaldera.framework.view.widget.LDScrollView;
import co.jaldera.framework.view.widget.ScrollListener;
import co.jaldera.gamecenter.R;
import co.jaldera.gamecenter.view.common.BaseFragment;

import java.util.List;

public final class CategoryListFragment extends BaseFragment implements View.OnClickListener, NetListView
{
	/**
	 * Category listing with scrolling and the loading view on. The keyword is left unset, so
	 * PageLoader receives null for it.
	 */
	public static CategoryListFragment newCategoryInstance(CategoryType type, String category)
	{
		CategoryListFragment fragment = new CategoryListFragment();
		Bundle args = new Bundle();
		args.putSerializable("_type", type);
		args.putBoolean("_no_scrool", false);
		args.putBoolean("_show_loading", true);
		args.putString("_category", category);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Generic listing with neither category nor keyword. noScroll also picks the layout in
	 * onCreateView.
	 */
	public static CategoryListFragment newInstance(CategoryType type, boolean noScroll, boolean showLoading)
	{
		CategoryListFragment fragment = new CategoryListFragment();
		Bundle args = new Bundle();
		args.putSerializable("_type", type);
		args.putBoolean("_no_scrool", noScroll);
		args.putBoolean("_show_loading", showLoading);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Keyword listing: the keyword becomes PageLoader's keyword, and the category stays null.
	 */
	public static CategoryListFragment newKeywordInstance(CategoryType type, String keyword)
	{
		CategoryListFragment fragment = new CategoryListFragment();
		Bundle args = new Bundle();
		args.putSerializable("_type", type);
		args.putBoolean("_no_scrool", false);
		args.putBoolean("_show_loading", true);
		args.putString("_keyword", keyword);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Package-private because PageUpdater reads it to decide whether to hide the status views and
	 * whether to call notifyLoaded.
	 */
	boolean isShowLoading()
	{
		return getArguments().getBoolean("_show_loading");
	}

	private boolean isNoScroll()
	{
		return getArguments().getBoolean("_no_scrool");
	}

	/**
	 * Null until the first page arrives. PageUpdater creates it for page 1 and appends to it for
	 * later pages, and onRelease clears it.
	 */
	NetItemAdapter adapter;
	View loadedGroup;
	ListView listView;
	TextView emptyText;
	View loadingView;
	View noCollectionView;
	View noNetView;
	View bottomTextView;
	View bottomLoadingView;
	/**
	 * Created in initData, so getController returns null before that point.
	 */
	PageLoader presenter;
	/**
	 * Created and started in initData, then stopped and cleared in onRelease.
	 */
	private DownloadWatcher watcher;
	/**
	 * Only set for the scrolling layout; it stays null for the no-scroll layout.
	 */
	private ScrollListener scrollListener;

	public CategoryListFragment()
	{
		watcher = null;
		scrollListener = null;
	}

	@Override
	protected final TaskController getController()
	{
		return presenter;
	}

	@Override
	protected final void initViews(View view, Bundle savedInstanceState)
	{
		super.initViews(view, savedInstanceState);
		loadedGroup = view.findViewById(R.id.group_loaded);
		loadingView = view.findViewById(R.id.widget_loading);
		emptyText = (TextView) view.findViewById(R.id.un_search_result);
		noCollectionView = view.findViewById(R.id.widget_no_collection);
		noNetView = view.findViewById(R.id.layout_no_net);
		// Tapping the no-network view retries with loadNextPage rather than reset, so the current
		// page counter is kept.
		noNetView.setOnClickListener(this);
		listView = ((ListView) view.findViewById(R.id.listview_common));
		bottomLoadingView = loadedGroup.findViewById(R.id.bottom_loading_view);
		bottomTextView = loadedGroup.findViewById(R.id.bottom_txt_view);
		// The footer starts in its loading state, with the end text hidden.
		bottomLoadingView.setVisibility(View.VISIBLE);
		bottomTextView.setVisibility(View.GONE);
		if (!isNoScroll())
		{
			// The cast relies on the scrolling layout's loaded group being an LDScrollView; the
			// no-scroll layout skips this branch.
			LDScrollView scrollView = (LDScrollView) loadedGroup;
			scrollListener = new ScrollLoadListener(this);
			scrollView.setOnScrollListener(scrollListener);
		}
	}

	@Override
	public final void onItemChanged(Object obj)
	{
		// The cast requires the delivered object to be an AppItem. The updater redraws just that
		// row when its view is known.
		Runnable update = new ItemUpdater(this, (AppItem) obj);
		runOnUi(update);
	}

	@Override
	public final void onPageLoaded(List list, int page)
	{
		// PageUpdater decides whether to replace the adapter (page 1) or append to it (later
		// pages).
		Runnable update = new PageUpdater(this, page, list);
		runOnUi(update);
	}

	@Override
	public final List getItems()
	{
		// Returns null before the first page has built the adapter and after onRelease.
		List result = null;
		if (adapter != null)
			result = adapter.getItems();
		return result;
	}

	@Override
	protected final void initData(View parentView, Bundle savedInstanceState)
	{
		super.initData(parentView, savedInstanceState);
		// Missing category or keyword arguments arrive as null. reset then requests page 1
		// straight away.
		presenter = new PageLoader(this, getArguments().getString("_category"), getArguments().getString("_keyword"));
		presenter.reset();
		watcher = new DownloadWatcher(this);
		watcher.start();
	}

	@Override
	public final void onError(String errorMessage)
	{
		Runnable update = new ErrorAction(this);
		runOnUi(update);
	}

	@Override
	public final void onDataChanged()
	{
	}

	@Override
	protected final void onRelease()
	{
		super.onRelease();
		// The null checks make a repeated release, or a release before initData, do nothing for
		// these fields.
		if (watcher != null)
		{
			watcher.stop();
			watcher = null;
		}
		if (adapter != null)
		{
			adapter.resetListState();
			// ItemUpdater runs that come after this see a null adapter and do nothing.
			adapter = null;
		}
		listView.setAdapter(null);
		listView.setOnItemClickListener(null);
		// Must mirror the cast in initViews, because only the default layout's group is an
		// LDScrollView.
		if (!isNoScroll())
			((LDScrollView) loadedGroup).setOnScrollListener(null);
	}

	@Override
	public final void showContent()
	{
		Runnable update = new ShowContentAction(this);
		runOnUi(update);
	}

	@Override
	public final void showLoadingMore()
	{
		Runnable update = new LoadingMoreAction(this);
		runOnUi(update);
	}

	@Override
	public final void reload()
	{
		// reset restarts at page 1 and clears the loading and hasMore flags, even if a request is
		// still in flight.
		presenter.reset();
	}

	@Override
	public final void loadMore()
	{
		// PageLoader ignores this while a page is loading or after the last page.
		presenter.loadNextPage();
	}

	@Override
	public final void showLoadFailed()
	{
		Runnable update = new LoadFailedAction(this);
		runOnUi(update);
	}

	@Override
	public final void showLoading()
	{
		Runnable update = new LoadingAction(this);
		runOnUi(update);
	}

	@Override
	public final void showEndOfList()
	{
		Runnable update = new EndOfListAction(this);
		runOnUi(update);
	}

	@Override
	public final void onClick(View v)
	{
		if (v == noNetView)
		{
			presenter.loadNextPage();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The noScroll flag picks the layout. initViews and onRelease test the same flag, so the
		// LDScrollView cast only happens on the scrolling layout.
		return isNoScroll()
		? inflater.inflate(R.layout.gc_frag_listview_no_scroll, container, false)
		: inflater.inflate(R.layout.gc_frag_listview_default, container, false);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Rows are refreshed on return so that item state changed in the meantime is drawn.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public final void showEmpty()
	{
		Runnable update = new EmptyResultAction(this);
		runOnUi(update);
	}

	@Override
	public final void showNoCollection()
	{
		Runnable update = new NoCollectionAction(this);
		runOnUi(update);
	}

	@Override
	public final CategoryType getCategoryType()
	{
		Object data = getArguments().getSerializable("_type");
		// A missing or non-CategoryType argument falls back to Unknown, for which PageTask builds
		// no request.
		return data != null && data instanceof CategoryType ? (CategoryType) data : CategoryType.Unknown;
	}
}
