/*
 * List adapter for downloadable apps. getView reuses rows through a NetItemHolder stored as the
 * row's tag, binds the item's text, rating and progress, and redraws the action button and section
 * visibility only when the item's downloadState differs from its lastState. The base class then
 * loads the icon through getImageView and getImageUrl. When hasMore is set, binding the fourth row
 * from the end asks the listener to load more. resetListState swaps the fragment references for
 * EMPTY objects, so clicks and load-more requests no longer reach the fragment.
 */
package co.jaldera.gamecenter.view.common.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import co.jaldera.framework.base.BaseImageAdapter;
import co.jaldera.framework.utils.common.AppUtils;
import co.jaldera.framework.utils.common.ProgressUtils;
import co.jaldera.gamecenter.DrawableResources;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.utils.PageNavigator;
import co.jaldera.gamecenter.view.common.callback.FragmentSwitcher;

import java.util.List;

/**
 * Adapter for the downloadable-app list. It binds AppItem rows, loads icons through
 * BaseImageAdapter and opens the app detail page when a row is clicked.
 */
public final class NetItemAdapter extends BaseImageAdapter implements AdapterView.OnItemClickListener
{
	/**
	 * Package-visible so DownloadClickListener can find the clicked item; getItems hands out this
	 * same list.
	 */
	final List<AppItem> items;
	private FragmentSwitcher host;
	/**
	 * Cached copy of items.size(), refreshed in the constructor and in addItems, and read only by
	 * the load-more check.
	 */
	private int itemCount;
	private NetListView listener;
	/**
	 * Load-more requests are sent only while this is true.
	 */
	private boolean hasMore;


	
	@Override
	protected final int getDefaultImageRes()
	{
		return DrawableResources.gc_default_item_bg;
	}

	/**
	 * Depends on getView setting the holder as the row's tag before calling super.getView.
	 */
	@Override
	protected final ImageView getImageView(View convertView)
	{
		return ((NetItemHolder) convertView.getTag()).icon;
	}

	@Override
	protected final String getImageUrl(int position)
	{
		return items.get(position).iconPath;
	}
	
	
	
	/**
	 * The CategoryListFragment serves both as the host for navigation and as the load-more
	 * listener.
	 */
	protected NetItemAdapter(CategoryListFragment parent, List<AppItem> items)
	{
		super(parent.getActivity());
		this.host = parent;
		this.items = items;
		itemCount = items.size();
		this.listener = parent;
		hasMore = false;
	}

	/**
	 * Appends to the shared list and refreshes itemCount, but does not notify observers itself.
	 */
	public final void addItems(List<AppItem> newItems)
	{
		items.addAll(newItems);
		itemCount = items.size();
	}
	
	public final List<AppItem> getItems()
	{
		return items;
	}
	
	/**
	 * After this call, row clicks and load-more requests go to the EMPTY objects, and observers
	 * are told the data is invalid.
	 */
	final void resetListState()
	{
		listener = NetListView.EMPTY;
		host = FragmentSwitcher.EMPTY;
		notifyDataSetInvalidated();
	}

	
	@Override
	public final int getCount()
	{
		return items.size();
	}

	private AppItem getItemAt(int position)
	{
		return items.get(position);
	}

	@Override
	public final Object getItem(int position)
	{
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return items.get(position).id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		NetItemHolder holder;
		if (convertView == null)
		{
			// Inflating with a null parent means the row's root layout parameters are not applied
			// from a parent.
			convertView = LayoutInflater.from(context).inflate(LayoutResources.gc_item_listview_net_default, null);
			holder = new NetItemHolder(this);
			
			holder.icon = (ImageView) convertView.findViewById(IdResources.img_preview);
			holder.nameView = (TextView) convertView.findViewById(IdResources.txt_name);
			holder.extraView = (TextView) convertView.findViewById(IdResources.txt_extra);
			holder.commentView = (TextView) convertView.findViewById(IdResources.txt_comment);
			holder.ratingBar = (RatingBar) convertView.findViewById(IdResources.rb_grade);
			holder.actionButton = (TextView) convertView.findViewById(IdResources.btn_download);
			holder.progressBar = (ProgressBar) convertView.findViewById(IdResources.pb_download);
			
			holder.speedView = (TextView) convertView.findViewById(IdResources.txt_speed);
			holder.percentView = (TextView) convertView.findViewById(IdResources.txt_percentage);
			holder.completeView = (TextView) convertView.findViewById(IdResources.txt_complete);
			
			holder.gradeGroup = convertView.findViewById(IdResources.group_grade);
			holder.stateGroup = convertView.findViewById(IdResources.group_state);
			
			convertView.setTag(holder);
			// Each inflated row gets one click listener tied to its holder; a recycled row keeps
			// that listener and only its tag changes.
			holder.actionButton.setOnClickListener(new DownloadClickListener(this, holder));
		}
		else
		{
			holder = (NetItemHolder) convertView.getTag();
		}
		
		AppItem item = getItemAt(position);
		holder.nameView.setText(item.name);
		holder.extraView.setText(item.summary);
		holder.commentView.setText(item.discussCount);
		holder.ratingBar.setProgress(item.rate);
		
		// Rebinding the tag on every call keeps DownloadClickListener pointed at the current item
		// after the row is recycled.
		holder.actionButton.setTag(position);
		
		holder.speedView.setText(item.progressText);
		int percent = ProgressUtils.getPercent(item.downloadedBytes, item.totalBytes);
		holder.progressBar.setProgress(percent);
		holder.percentView.setText(percent + "%");
		//update button text if needed.
		if (item.downloadState != item.lastState)
		{
			// Reached only when downloadState differs from lastState. When they match, the button
			// and section visibility stay as the recycled view left them.
			switch (item.downloadState)
			{
				// Covers every state without its own case and shows the plain download button with
				// the rating section.
				default:
					holder.actionButton.setText("下载");
					holder.actionButton.setBackgroundResource(DrawableResources.gc_selector_btn_white);
					holder.completeView.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.GONE);
					holder.extraView.setVisibility(View.VISIBLE);
					holder.stateGroup.setVisibility(View.GONE);
					holder.gradeGroup.setVisibility(View.VISIBLE);
					break;
					
				case Waiting:
					holder.actionButton.setText("操作中");
					holder.actionButton.setBackgroundResource(DrawableResources.gc_selector_btn_white);
					holder.completeView.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.extraView.setVisibility(View.GONE);
					holder.stateGroup.setVisibility(View.VISIBLE);
					holder.gradeGroup.setVisibility(View.GONE);
					break;
					
				case Downloading:
					holder.actionButton.setText("暂停");
					holder.actionButton.setBackgroundResource(DrawableResources.gc_selector_btn_white);
					holder.completeView.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.extraView.setVisibility(View.GONE);
					holder.stateGroup.setVisibility(View.VISIBLE);
					holder.gradeGroup.setVisibility(View.GONE);
					break;
					
				case Installing:
					holder.actionButton.setText("安装中");
					holder.actionButton.setBackgroundResource(DrawableResources.gc_selector_btn_green);
					holder.completeView.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
					holder.extraView.setVisibility(View.GONE);
					holder.stateGroup.setVisibility(View.GONE);
					holder.gradeGroup.setVisibility(View.GONE);
					break;
					
				case Pause:
					holder.actionButton.setText("继续");
					holder.actionButton.setBackgroundResource(DrawableResources.gc_selector_btn_white);
					holder.completeView.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.extraView.setVisibility(View.GONE);
					holder.stateGroup.setVisibility(View.VISIBLE);
					holder.gradeGroup.setVisibility(View.GONE);
					// Overrides the progressText set earlier in this method, so a paused row shows
					// the paused label.
					holder.speedView.setText("已暂停");
					break;
					
				case Complete:
					// Both branches show completeView. Only the not-installed branch sets its
					// text, so an installed app keeps whatever text the view already had.
					if (AppUtils.isInstalled(context, item.packageName))
					{
						holder.actionButton.setText("打开");
						holder.actionButton.setBackgroundResource(DrawableResources.gc_selector_btn_green);
					}
					else
					{
						holder.actionButton.setText("安装");
						holder.actionButton.setBackgroundResource(DrawableResources.gc_selector_btn_green);
						holder.completeView.setText("下载完成");
					}
					holder.completeView.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
					holder.extraView.setVisibility(View.GONE);
					holder.stateGroup.setVisibility(View.GONE);
					holder.gradeGroup.setVisibility(View.GONE);
					break;
			}
		}
		
		if (hasMore)
		{
			// Exact match: with 20 items, load-more fires when row 16 binds, four rows before the
			// end.
			if (position == itemCount - 4)
			{
				listener.loadMore();
			}
		}
		// The base class fills holder.icon from items.get(position).iconPath, or uses
		// gc_default_item_bg.
		return super.getView(position, convertView, parent);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AppItem item = getItemAt(position);
		// After resetListState this navigates through FragmentSwitcher.EMPTY.
		PageNavigator.openAppDetail(host, item.id, item.name);
	}
}
