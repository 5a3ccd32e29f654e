/*
 * Backs the collection's expandable list. Each collected AppItem is a group row showing its name,
 * summary, comment count, rating and download state, and each group has exactly one child row
 * holding detail and uninstall buttons. Those two buttons and the group's download button carry
 * the group position in their view tag, and the click listeners read that tag to find the item.
 * The group count lives in the count field rather than being read from the list, and removeItem
 * keeps the two in step. reset swaps the fragment references for the EMPTY placeholders and
 * invalidates the data, so later clicks reach the placeholders instead of the fragment.
 */
package co.jaldera.gamecenter.view.collection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import co.jaldera.framework.base.BaseExpandableImageAdapter;
import co.jaldera.framework.utils.common.AppUtils;
import co.jaldera.framework.utils.common.ProgressUtils;
import co.jaldera.gamecenter.DrawableResources;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.utils.collection.CollectionManager;
import co.jaldera.gamecenter.view.common.callback.FragmentSwitcher;
import co.jaldera.gamecenter.view.common.listing.AppItem;

import java.util.List;

public final class CollectionAdapter extends BaseExpandableImageAdapter {
	/**
	 * UninstallClickListener reads this to report an empty list; reset replaces it with
	 * CollectionCallback.EMPTY.
	 */
	CollectionCallback callback;
	/**
	 * DetailClickListener passes this to PageNavigator; reset replaces it with
	 * FragmentSwitcher.EMPTY.
	 */
	FragmentSwitcher host;
	/**
	 * The list handed in from the load result is stored by reference and changed in place by
	 * removeItem.
	 */
	final List items;
	final CollectionManager store;
	/**
	 * The group count reported to the view. It starts at the list size and only removeItem lowers
	 * it.
	 */
	int count;

	protected CollectionAdapter(CollectionFragment fragment, List list) {
		super(fragment.getActivity());
		callback = fragment;
		host = fragment;
		items = list;
		store = CollectionManager.getInstance(context);
		count = list.size();
	}
	
	protected final int getDefaultImageRes() {
		return DrawableResources.gc_default_item_bg;
	}
	
	protected final ImageView getImageView(View view) {
		// Expects the row's tag to be a GroupViewHolder, so it works only on group rows built by
		// getGroupView.
		return ((GroupViewHolder) view.getTag()).previewImage;
	}

	protected final String getImageUrl(int position) {
		return ((AppItem) items.get(position)).iconPath;
	}

	public final void removeItem(AppItem appItem) {
	    // An item not in the list is ignored, leaving count and the view untouched. Otherwise
	    // count is computed before removal: with 5 items, count becomes 4, then the item is
	    // removed.
	    if(items.contains(appItem)) {
	        count = items.size() - 1;
	        items.remove(appItem);
	        notifyDataSetChanged();
	    }
	}

	public final AppItem getItemAt(int position) {
		return (AppItem) items.get(position);
	}

	public final List getItems() {
		return items;
	}

	public final void reset() {
		// After this, detail and uninstall clicks on rows still on screen go to the placeholders
		// rather than the released fragment.
		host = FragmentSwitcher.EMPTY;
		callback = CollectionCallback.EMPTY;
		notifyDataSetInvalidated();
	}

	/**
	 * Every group's single child stands for the same AppItem as its group, so childPosition is
	 * ignored.
	 */
	public final Object getChild(int groupPosition, int childPosition) {
		return items.get(groupPosition);
	}

	public final long getChildId(int groupPosition, int childPosition) {
		return groupPosition;
	}

	/**
	 * Listeners are attached only when the row is inflated. Because they find their item through
	 * the tag, rewriting the tags on every call keeps recycled rows pointing at the right group.
	 */
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup group) {
		if(view == null) {
			view = LayoutInflater.from(context).inflate(LayoutResources.gc_item_collection_expandable, null);
			ChildViewHolder viewHolder = new ChildViewHolder();
			viewHolder.detailButton = view.findViewById(IdResources.btn_detail);
			viewHolder.uninstallButton = view.findViewById(IdResources.btn_uninstall);
			viewHolder.detailButton.setOnClickListener(new DetailClickListener(this));
			viewHolder.uninstallButton.setOnClickListener(new UninstallClickListener(this));
			view.setTag(viewHolder);
		}
		ChildViewHolder viewholder = (ChildViewHolder) view.getTag();
		viewholder.detailButton.setTag(groupPosition);
		viewholder.uninstallButton.setTag(groupPosition);
		return view;
	}

	public final int getChildrenCount(int groupPosition) {
		// Exactly one child per group: the row of action buttons.
		return 1;
	}

	public final Object getGroup(int groupPosition) {
		return getItemAt(groupPosition);
	}

	public final int getGroupCount() {
		// Returns the count field, not items.size(); the two agree only while every removal goes
		// through removeItem.
		return count;
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public final View getGroupView(int groupPosition, boolean isExpanded, 
			View view, ViewGroup group) {        	
		GroupViewHolder groupViewHolder;
		if(view == null) {
			groupViewHolder = new GroupViewHolder(this);
			view = LayoutInflater.from(context).inflate(LayoutResources.gc_item_listview_net_default, null);
			groupViewHolder.previewImage = (ImageView) view.findViewById(IdResources.img_preview);
			groupViewHolder.nameText = (TextView) view.findViewById(IdResources.txt_name);
			groupViewHolder.extraText = (TextView) view.findViewById(IdResources.txt_extra);
			groupViewHolder.commentText = (TextView) view.findViewById(IdResources.txt_comment);
			groupViewHolder.gradeBar = (RatingBar) view.findViewById(IdResources.rb_grade);
			groupViewHolder.downloadButton = (TextView) view.findViewById(IdResources.btn_download);
			groupViewHolder.downloadProgress = (ProgressBar) view.findViewById(IdResources.pb_download);
			groupViewHolder.speedText = (TextView) view.findViewById(IdResources.txt_speed);
			groupViewHolder.percentageText = (TextView) view.findViewById(IdResources.txt_percentage);
			groupViewHolder.completeText = (TextView) view.findViewById(IdResources.txt_complete);
			groupViewHolder.gradeGroup = view.findViewById(IdResources.group_grade);
			groupViewHolder.stateGroup = view.findViewById(IdResources.group_state);
			view.setTag(groupViewHolder);
			// The download listener is bound to this holder so it can relabel the button after
			// starting a task; it reads the position from the tag that is set below on every bind.
			groupViewHolder.downloadButton.setOnClickListener(new DownloadClickListener(this, groupViewHolder));
		} else {
			groupViewHolder = (GroupViewHolder) view.getTag();
		}
		AppItem curItem = getItemAt(groupPosition);
		groupViewHolder.nameText.setText(curItem.name);
		groupViewHolder.extraText.setText(curItem.summary);
		groupViewHolder.commentText.setText(curItem.discussCount);
		groupViewHolder.gradeBar.setProgress(curItem.rate);
		groupViewHolder.downloadButton.setTag(groupPosition);
		
		// ProgressUtils derives the percentage from downloaded and total bytes. The same value
		// drives the bar and the text, for example "45%".
		int percent = ProgressUtils.getPercent(curItem.downloadedBytes, curItem.totalBytes);
		groupViewHolder.downloadProgress.setProgress(percent);
		groupViewHolder.percentageText.setText(percent + "%");
		// Each named state sets the button's label and background and toggles the complete text,
		// progress bar, summary, state group and rating group. The Waiting case sets only the
		// button.
		switch (curItem.downloadState) {
		case Downloading:
			groupViewHolder.downloadButton.setText("暂停");
			groupViewHolder.downloadButton.setBackgroundResource(DrawableResources.gc_selector_btn_white);
			groupViewHolder.completeText.setVisibility(View.GONE);
			groupViewHolder.downloadProgress.setVisibility(View.VISIBLE);
			groupViewHolder.extraText.setVisibility(View.GONE);
			groupViewHolder.stateGroup.setVisibility(View.VISIBLE);
			groupViewHolder.gradeGroup.setVisibility(View.GONE);
			break;
		case Complete:
			// Whether the package is installed is checked on every bind, so the row shows an open
			// or an install button for the current state; completeText gets new text only in the
			// not-installed branch.
			if (AppUtils.isInstalled(context,
			        curItem.packageName)) {
				groupViewHolder.downloadButton.setText("打开");
				groupViewHolder.downloadButton.setBackgroundResource(DrawableResources.gc_selector_btn_green);
			} else {
				groupViewHolder.downloadButton.setText("安装");
				groupViewHolder.downloadButton.setBackgroundResource(DrawableResources.gc_selector_btn_green);
				groupViewHolder.completeText.setText("下载完成");
			}
			groupViewHolder.completeText.setVisibility(View.VISIBLE);
			groupViewHolder.downloadProgress.setVisibility(View.GONE);
			groupViewHolder.extraText.setVisibility(View.GONE);
			groupViewHolder.stateGroup.setVisibility(View.GONE);
			groupViewHolder.gradeGroup.setVisibility(View.GONE);
			break;
		case Pause:
			groupViewHolder.downloadButton.setText("继续");
			groupViewHolder.downloadButton.setBackgroundResource(DrawableResources.gc_selector_btn_white);
			groupViewHolder.completeText.setVisibility(View.GONE);
			groupViewHolder.downloadProgress.setVisibility(View.VISIBLE);
			groupViewHolder.extraText.setVisibility(View.GONE);
			groupViewHolder.stateGroup.setVisibility(View.VISIBLE);
			groupViewHolder.gradeGroup.setVisibility(View.GONE);
			break;
		case Waiting:
			groupViewHolder.downloadButton.setText("操作中");
			groupViewHolder.downloadButton.setBackgroundResource(DrawableResources.gc_selector_btn_white);
			break;
		// Every state without its own case shows the download label, the summary and the rating
		// instead of progress.
		default:
			groupViewHolder.downloadButton.setText("下载");
			groupViewHolder.downloadButton.setBackgroundResource(DrawableResources.gc_selector_btn_white);
			groupViewHolder.completeText.setVisibility(View.GONE);
			groupViewHolder.downloadProgress.setVisibility(View.GONE);
			groupViewHolder.extraText.setVisibility(View.VISIBLE);
			groupViewHolder.stateGroup.setVisibility(View.GONE);
			groupViewHolder.gradeGroup.setVisibility(View.VISIBLE);
			break;
		}
		// The base adapter's getGroupView receives the prepared row, and its result is the view
		// shown.
		return super.getGroupView(groupPosition, isExpanded, view,
				group);
	}

	public final boolean hasStableIds() {
		// Ids are positions, which shift when an item is removed, so they are reported as not
		// stable.
		return false;
	}

	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows respond only through their buttons, never as a selectable row.
		return false;
	}
}
