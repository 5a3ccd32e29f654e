/*
 * Backs the grid of the category named "女生必玩". It lists the apps in rank order, each with a
 * download button that reflects the app's download state. The constructor selects that category
 * from the loaded list and keeps its apps list itself, so progress written by AppItem.update shows
 * on the next redraw. getView binds the name, subtitle, rank badge and progress for a row, then
 * attaches new listeners that find the app through the position stored in the view tags; the
 * button uses DownloadClickListener.
 */
package co.jaldera.gamecenter.view.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.jaldera.framework.base.BaseImageAdapter;
import co.jaldera.framework.utils.common.AppUtils;
import co.jaldera.framework.utils.common.ProgressUtils;
import co.jaldera.framework.utils.download.DownloadManager;
import co.jaldera.gamecenter.DrawableResources;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.utils.ViewHolder;
import co.jaldera.gamecenter.view.common.callback.FragmentSwitcher;

import java.util.ArrayList;
import java.util.List;

public final class WomanGridAdapter extends BaseImageAdapter {
	
    /**
     * Package-visible so click listeners can reach the download manager.
     */
    DownloadManager downloadManager;
	/**
	 * Target for WomanItemClickListener's navigation; reset switches it to FragmentSwitcher.EMPTY.
	 */
	FragmentSwitcher fragment;
	private final List items;
	private AppCategory womanCategory;

	protected WomanGridAdapter(WillPlayFragment fragment, List categories) {
		super(fragment.getActivity());
		this.fragment = fragment;
        this.downloadManager = DownloadManager.getInstance(context);
		// If several categories match, the last one wins. With none, the grid is empty.
		for(Object categoryobj:categories){
			AppCategory mycategory=(AppCategory) categoryobj;
			if(mycategory.name.equalsIgnoreCase("女生必玩")){
				this.womanCategory=mycategory;
			}
		}
		// The apps list is shared with the category, not copied, which lets RefreshItemRunnable
		// find the same AppItem objects with contains.
		this.items = this.womanCategory != null ? this.womanCategory.apps : new ArrayList();
	}

	@Override
	protected final int getDefaultImageRes() {
		return DrawableResources.gc_default_item_bg;
	}

	@Override
	protected final ImageView getImageView(View item) {
			return (ImageView) ViewHolder.get(item, IdResources.img_preview);
	}

	@Override
	protected final String getImageUrl(int position) {
		return ((AppItem) items.get(position)).iconPath;
	}
	
	public final AppItem getAppAt(int p) {
		return (AppItem) items.get(p);
	}
	
	public final List getItems() {
		return items;
	}
	
	/**
	 * Called on release. Item clicks then navigate with FragmentSwitcher.EMPTY instead of the page.
	 */
	final void reset() {
		fragment = FragmentSwitcher.EMPTY;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int p) {
		return getAppAt(p);
	}

	@Override
	public final long getItemId(int p) {
		final AppItem app= ((AppItem) items.get(p));
		return app.id;
	}

	@Override
	public final View getView(int p, View cv, ViewGroup parent) {
		if (cv == null) {
			cv = LayoutInflater.from(context).inflate(LayoutResources.gc_item_wallplay_gridview, parent, false);
		}

		View itemView = ViewHolder.get(cv, IdResources.item_main_view);
		// Each row records its current position in the tags, so the listeners resolve the right
		// app even after the view is recycled for another row.
		itemView.setTag(p);
		WomanItemClickListener onMainClickListener=new WomanItemClickListener(this);
		itemView.setOnClickListener(onMainClickListener);

		TextView nameTxt = (TextView) ViewHolder.get(cv, IdResources.txt_name);
		TextView extraTxt = (TextView) ViewHolder.get(cv, IdResources.txt_extra);
		TextView downloadBtn = (TextView) ViewHolder.get(cv, IdResources.btn_download);
		downloadBtn.setTag(p);
		ProgressBar pBar = (ProgressBar) ViewHolder.get(cv, IdResources.pb_download);
		TextView rankText = (TextView) ViewHolder.get(cv, IdResources.item_willplay_rank);
		
		AppItem item=getAppAt(p);

		nameTxt.setText(item.name);
		// Set before the state switch because Complete and Installing replace it with the
		// download-complete text, and a recycled row needs it restored.
		extraTxt.setText(item.subtitle);
		// Example: position 2 shows "3" on the third badge, and every position from 3 up shares
		// the fourth badge.
		rankText.setText((p + 1)+"");
		if((p+1)==1){
			rankText.setBackgroundResource(DrawableResources.gc_first);
		}else if((p+1)==2){
			rankText.setBackgroundResource(DrawableResources.gc_second);
		}else if((p+1)==3){
			rankText.setBackgroundResource(DrawableResources.gc_third);
		}else{
			rankText.setBackgroundResource(DrawableResources.gc_fourth);
		}
		pBar.setProgress(ProgressUtils.getPercent(item.downloadedBytes, item.totalBytes));
		
		DownloadClickListener onDownloadClickListener=new DownloadClickListener(this);
		downloadBtn.setOnClickListener(onDownloadClickListener);
		
		// Each case sets both the subtitle and the progress-bar visibility, so recycled rows carry
		// nothing over. The labels mean open, install, pause, continue, download, installing and
		// in progress, and an unlisted state keeps whatever the previous binding set.
		switch (item.downloadState) {
		case Complete:
			// Evaluated on each bind, so onResume's redraw turns install into open once the app
			// has been installed.
			if (AppUtils.isInstalled(context, item.packageName)) {
				downloadBtn.setText("打开");
				downloadBtn.setBackgroundResource(DrawableResources.gc_selector_btn_green);
			} else {
				downloadBtn.setText("安装");
				downloadBtn.setBackgroundResource(DrawableResources.gc_selector_btn_green);
				extraTxt.setText("下载完成");
			}
			extraTxt.setVisibility(View.VISIBLE);
			pBar.setVisibility(View.GONE);
			break;
		case Downloading:
			downloadBtn.setText("暂停");
			downloadBtn.setBackgroundResource(DrawableResources.gc_selector_btn_white);
			extraTxt.setVisibility(View.GONE);
			pBar.setVisibility(View.VISIBLE);
			break;
		case Installing:
			downloadBtn.setText("安装中");
			downloadBtn.setBackgroundResource(DrawableResources.gc_selector_btn_green);
			extraTxt.setText("下载完成");
			extraTxt.setVisibility(View.VISIBLE);
			pBar.setVisibility(View.GONE);
			break;
		case Pause:
			downloadBtn.setText("继续");
			downloadBtn.setBackgroundResource(DrawableResources.gc_selector_btn_white);
			extraTxt.setVisibility(View.GONE);
			pBar.setVisibility(View.VISIBLE);
			break;
		case Unknown:
			downloadBtn.setText("下载");
			downloadBtn.setBackgroundResource(DrawableResources.gc_selector_btn_white);
			extraTxt.setVisibility(View.VISIBLE);
			pBar.setVisibility(View.GONE);
			break;
		case Waiting:
			downloadBtn.setText("操作中");
			downloadBtn.setBackgroundResource(DrawableResources.gc_selector_btn_white);
			extraTxt.setVisibility(View.GONE);
			pBar.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		return super.getView(p, cv, parent);
	}
}
