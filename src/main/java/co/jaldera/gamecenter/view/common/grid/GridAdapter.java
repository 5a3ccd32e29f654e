/*
 * Adapter that binds DownloadItem rows into the grid and records, on each item, the row view that
 * currently shows it, so that a single row can be redrawn through getView without a full refresh.
 * Each bind fills in the name, description and progress. It then picks the status button's label
 * and colour from the item's state, asking whether the package is installed or the APK exists.
 * When load-more is on, it asks the CategoryView for the next page near the end of the list. Item
 * clicks open the detail page.
 */
package co.jaldera.gamecenter.view.common.grid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.jaldera.framework.base.BaseImageAdapter;
import co.jaldera.framework.utils.common.AppUtils;
import co.jaldera.framework.utils.common.ProgressUtils;
import co.jaldera.gamecenter.DrawableResources;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.utils.PageNavigator;
import co.jaldera.gamecenter.view.common.callback.FragmentSwitcher;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 
 * gridView适配器
 * 
 *
 */
final class GridAdapter extends BaseImageAdapter implements AdapterView.OnItemClickListener {

	/**
	 * Shared with the caller: the list passed in is kept as it is, and addItems appends to that
	 * same list, so GridFragment.getDownloadItems sees every appended page.
	 */
	final List items;
	private FragmentSwitcher host;
	private CategoryView categoryView;
	/**
	 * Cached list size that getCount returns and the load-more trigger uses; it changes only in
	 * the constructor and in addItems.
	 */
	private int count;
	private boolean showLoadMore;
	
	public GridAdapter(GridFragment fragment, List items, boolean showLoadMore) {
		super(fragment.getActivity());
		host = fragment;
		this.categoryView = fragment;
		this.items = items;
		this.count = items.size();
		this.showLoadMore = showLoadMore;
	}
	
	@Override
	protected final int getDefaultImageRes() {
		return DrawableResources.gc_default_item_bg;
	}
	
	@Override
	protected final ImageView getImageView(View convertView) {
		final ViewHolder holder = (ViewHolder)convertView.getTag();
		return holder.iconView;
	}
	
	@Override
	protected final String getImageUrl(int position) {
		return ((DownloadItem)this.items.get(position)).iconPath;
	}
	
	final void addItems(List items) {
		this.items.addAll(items);
		count = this.items.size();
	}
	
	final List getItems() {
		return this.items;
	}
	
	final void release() {
		// Drops fragment references; later clicks and load-more calls go to FragmentSwitcher.EMPTY and
		// CategoryView.DEFAULT.
		host = FragmentSwitcher.EMPTY;
		categoryView = CategoryView.DEFAULT;
	}
	
	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	/**
	 * Views bound for position 0 are collected until position 1 is bound; the last one then
	 * becomes item 0's row view. Later position-0 calls with any other view bind it but leave
	 * item 0's row view as it is.
	 */
	private LinkedList pendingViews = new LinkedList();
	/**
	 * Stays false if position 1 is bound while no position-0 view is pending, so collecting can
	 * start again on a later position-0 bind.
	 */
	private boolean firstViewsResolved = false;
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and wired only when the grid has no view to reuse; each new row
		// gets its own DownloadClickListener on the status button.
		if (convertView == null) {
			convertView = LayoutInflater.from(
					context).inflate(
							LayoutResources.gc_item_gridview_net_default, 
							null);
			
			ViewHolder holder = new ViewHolder(this);
			holder.nameView = (TextView)convertView.findViewById(IdResources.txt_name);
			holder.sizeView = (TextView)convertView.findViewById(IdResources.txt_extra);
			holder.statusView = (TextView)convertView.findViewById(IdResources.btn_download);
			holder.progressBar = (ProgressBar)convertView.findViewById(IdResources.pb_download);
			holder.iconView = (ImageView)convertView.findViewById(IdResources.img_preview);
			holder.statusView.setOnClickListener(new DownloadClickListener(this));
			
			
			
			convertView.setTag(holder);
		}
		
		final ViewHolder holder = (ViewHolder)convertView.getTag();
		final DownloadItem item = (DownloadItem)items.get(position);
		
		// Set on every call because a row view can be reused for another position.
		holder.statusView.setTag(position);
		
		// While unresolved, each position-0 view is queued and, through the else branch below,
		// also becomes item 0's row view for now.
		if (position == 0 && !firstViewsResolved) {
			pendingViews.add(convertView);
		} else if (position == 1 && !pendingViews.isEmpty()) {
			firstViewsResolved = true;
			final DownloadItem firstItem = (DownloadItem)items.get(0);
			firstItem.position = 0;
			// Example: position 0 is bound with views A and then B, then position 1 is bound with
			// C. Item 0 keeps B, and item 1 gets C.
			firstItem.itemView = (View)pendingViews.get(pendingViews.size() - 1);
			pendingViews.clear();
		}
		if (position == 0 && firstViewsResolved) {
			// Item 0 keeps its row view; another view passed in is still bound below.
		} else {
			item.itemView = convertView;
			item.position = position;
		}
		
		holder.nameView.setText(item.name);
		holder.sizeView.setText(item.description);
		
		// The percentage comes from the item's downloaded and total sizes, which start at -1 when
		// no download task matched at parse time.
		final int percent = ProgressUtils.getPercent(item.downloaded, item.total);
		holder.progressBar.setProgress(percent);
		
		
		// The button and visibility are set whenever status is non-null: previousStatus is the state
		// held before the last change (DownloadItem), so a row bound to another item is redrawn too.
		if (item.status != null && item.status != item.previousStatus) {
			switch (item.status) {
			case Pause:
				holder.statusView.setText("\u7ee7\u7eed");
				holder.statusView.setBackgroundResource(DrawableResources.gc_selector_btn_white);
				holder.sizeView.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				break;
			case Downloading:
				holder.statusView.setText("\u6682\u505c");
				holder.statusView.setBackgroundResource(DrawableResources.gc_selector_btn_white);
				holder.sizeView.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				break;
			case Complete:
				// Installation is checked again on every bind, so an app installed or removed
				// outside the grid changes this button once the row is bound again.
				if (AppUtils.isInstalled(context, item.packageName)) {
					holder.statusView.setText("\u6253\u5f00");
					holder.statusView.setBackgroundResource(DrawableResources.gc_selector_btn_green);
				} else {
					holder.statusView.setText("\u5b89\u88c5");
					holder.statusView.setBackgroundResource(DrawableResources.gc_selector_btn_green);
					holder.sizeView.setText("\u4e0b\u8f7d\u5b8c\u6210");
				}
				holder.sizeView.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);
				break;
			case Installing:
				holder.statusView.setText("\u5b89\u88c5\u4e2d");
				holder.statusView.setBackgroundResource(DrawableResources.gc_selector_btn_green);
				holder.sizeView.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);
				break;
			case Waiting:
				holder.statusView.setText("\u64cd\u4f5c\u4e2d");
				holder.statusView.setBackgroundResource(DrawableResources.gc_selector_btn_white);
				holder.sizeView.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				break;
			case Unknown:
				holder.sizeView.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);
				
				// Unknown follows the same order as DownloadClickListener: an APK file at
				// localPath first, then an installed package, and otherwise the third label with
				// the white background.
				final File file = new File(item.localPath);
				if (file.exists()) {
					holder.statusView.setText("\u5b89\u88c5");
					holder.statusView.setBackgroundResource(DrawableResources.gc_selector_btn_green);
					holder.sizeView.setText("\u4e0b\u8f7d\u5b8c\u6210");
				} else if (AppUtils.isInstalled(context, item.packageName)){					
					holder.statusView.setText("\u6253\u5f00");
					holder.statusView.setBackgroundResource(DrawableResources.gc_selector_btn_green);
				} else {					
					holder.statusView.setText("\u4e0b\u8f7d");
					holder.statusView.setBackgroundResource(DrawableResources.gc_selector_btn_white);
				}
				break;
			default:
				break;
			}
		}
		
		
		// Fires while binding the fourth row from the end: with a count of 20, that is position
		// 16. When the count is below 4, no position matches. Binding that position again, as
		// ItemRefreshRunnable or scrolling back may do, calls loadMore again.
		if (showLoadMore && position == count - 4) {
			categoryView.loadMore();
		}
		
		return super.getView(position, convertView, parent);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses the adapter's FragmentSwitcher, which is EMPTY after release.
		PageNavigator.openAppDetail(host, ((DownloadItem)items.get(position)).appId,
				((DownloadItem)items.get(position)).name);
	}
}
