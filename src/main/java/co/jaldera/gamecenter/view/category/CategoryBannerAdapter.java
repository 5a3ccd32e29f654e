/*
 * Feeds the category grid from a list of CategoryInfo. Each banner image is sized to half the
 * screen width after 24 pixels are removed, with a height of 0.42 times that width. getView builds
 * or reuses a row holding the image and a "name(count)" label, then passes the row to the base
 * adapter's getView. The three protected overrides supply the image view, default image and image
 * URL for the base class. A click formats a detail title from the category's name and count, then
 * asks the owning fragment to switch to a CategoryTabFragment for that category's id.
 */
package co.jaldera.gamecenter.view.category;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.framework.base.BaseImageAdapter;
import co.jaldera.gamecenter.DrawableResources;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.StringResources;
import co.jaldera.gamecenter.view.category.tab.CategoryTabFragment;

import java.util.List;

/**
 * 游戏分类的列表
 */
final class CategoryBannerAdapter extends BaseImageAdapter implements AdapterView.OnItemClickListener {
	private CategoryFragment owner;
	private final List items;
	private final int itemCount;
	private DisplayMetrics metrics;
	// itemWidth = metrics.widthPixels / 2 - 12
	private int itemWidth;		
	private int itemHeight;

	protected CategoryBannerAdapter(CategoryFragment frag,List items) {
		super(frag.getActivity());
		owner = frag;
		this.items = items;
		itemCount = items.size();
		metrics = new DisplayMetrics();
		frag.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Two columns share the width after 24 pixels are taken off: for a 1080-pixel-wide screen,
		// (1080 - 24) / 2 = 528.
		itemWidth = (metrics.widthPixels - 24) / 2 ;
		// Continuing the example: 528 * 0.42 = 221.76, so itemHeight is 221.
		itemHeight = Double.valueOf(itemWidth * 0.42 + "").intValue();	// 取itemWidth * 0.42的整数部分
	}

	/**
	 * Casts on the assumption that every list element is a CategoryInfo; any other element type
	 * throws ClassCastException.
	 */
	private CategoryInfo getItemAt(int position) {
		return (CategoryInfo) items.get(position);
	}
	
	protected final int getDefaultImageRes() {
		return DrawableResources.gc_default_banner_bg; // 设置一个默认的背景
	}

	protected final ImageView getImageView(View view) {
		return (ImageView) view.findViewById(IdResources.img_preview);
	}

	protected final String getImageUrl(int position) {
		return ((CategoryInfo) items.get(position)).imageUrl;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * The row id is the category's own id field, not its position.
	 */
	public final long getItemId(int position) {
		return ((CategoryInfo) items.get(position)).id;
	}

	public final View getView(int position, View view, ViewGroup group) {
		BannerViewHolder listViewHolder;
		// Only a freshly inflated row gets a holder and the fixed image size; recycled rows
		// already carry both, and their tag holds the holder.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(LayoutResources.gc_item_gridview_net_banner, null);
			listViewHolder = new BannerViewHolder(this);
			listViewHolder.previewImage = (ImageView) view.findViewById(IdResources.img_preview);
			listViewHolder.nameText = (TextView) view.findViewById(IdResources.txt_name);
			view.setTag(listViewHolder);
			ViewGroup.LayoutParams params = listViewHolder.previewImage.getLayoutParams();	
			params.height = itemHeight;
			params.width = itemWidth;
			listViewHolder.previewImage.setLayoutParams(params);
		} else {
			listViewHolder = (BannerViewHolder) view.getTag();
		}
		CategoryInfo info = getItemAt(position);
		// For a category named Puzzle with count 12, the label reads "Puzzle(12)".
		String str = info.name + "(" + info.count + ")";
		listViewHolder.nameText.setText(str);
		// The base adapter's getView receives the prepared row, and its result is the view shown.
		return super.getView(position, view, group);
	}

	/**
	 * 点击jump到列表
	 */
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		CategoryInfo info = getItemAt(position);
		// The detail title comes from a string resource formatted with the category's name and
		// count as arguments.
		String title = context.getString(StringResources.frag_category_detail_title, info.name,
				info.count);
		// Only a non-empty title opens the category detail.
		if (!TextUtils.isEmpty(title)) {
			Fragment specificCategoryFrag = CategoryTabFragment.newInstance(info.id, title);
			owner.switchFragment(specificCategoryFrag, true);
		}
	}
	
}
