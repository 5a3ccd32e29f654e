/*
 * Feeds a Gallery with banner images that seems to scroll without end: getCount reports
 * Integer.MAX_VALUE and every lookup wraps the position with position % bannerCount. For example,
 * position 7 with 3 banners maps to banner 1. Each image is as wide as the default display, and
 * its height keeps a 720:255 ratio. The adapter is also the gallery's click listener. A banner
 * with openType 1 opens the app detail page, and any other banner opens its URL with ACTION_VIEW.
 * The banner list must not be empty, because every lookup divides by its size.
 */
package co.jaldera.gamecenter.view.common.gallery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import co.jaldera.framework.base.BaseImageAdapter;
import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.DrawableResources;
import co.jaldera.gamecenter.utils.PageNavigator;
import co.jaldera.gamecenter.view.common.callback.FragmentSwitcher;

import java.util.List;

final class BannerAdapter extends BaseImageAdapter implements AdapterView.OnItemClickListener
{
	/**
	 * Runs only for newly created views, so a recycled view keeps the FIT_XY scaling and size it
	 * was given when first built.
	 */
	private final void updateImageView(View view, int position)
	{
		ImageView imageView = (ImageView) view;
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new Gallery.LayoutParams(width, height));
	}


	
	@Override
	protected final int getDefaultImageRes()
	{
		return DrawableResources.gc_default_banner_bg;
	}

	@Override
	protected final ImageView getImageView(View convertView)
	{
		return (ImageView) convertView;
	}

	@Override
	protected final String getImageUrl(int position)
	{
		// Wraps the position in the same way as getItem, so every repeated copy of a banner loads
		// the same image.
		return getBanner(position % bannerCount).imageUrl;
	}

	
	
	private final FragmentSwitcher owner;
	private final List banners;
	private int bannerCount;
	private final int width;
	private final int height;
	
	/**
	 * The display width fixes both dimensions: 1080 pixels wide gives (1080 * 255) / 720 = 382
	 * pixels high after integer division.
	 */
	@SuppressWarnings("deprecation")
	BannerAdapter(BannerFragment owner, List banners)
	{
		super(owner.getActivity());
		this.owner = owner;
		WindowManager wm = owner.getActivity().getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = (width * 255) / 720;
		this.banners = banners;
		bannerCount = this.banners.size();
	}

	private BannerItem getBanner(int index)
	{
		return (BannerItem) banners.get(index);
	}
	
	@Override
	public final int getCount()
	{
		// Reporting Integer.MAX_VALUE lets the gallery keep scrolling past the last banner, and
		// the modulo lookups turn each position back into a real banner.
		return Integer.MAX_VALUE;
	}

	@Override
	public final Object getItem(int position)
	{
		return getBanner(position % bannerCount);
	}

	@Override
	public final long getItemId(int position)
	{
		// The id is the raw, unwrapped position, so two copies of the same banner have different
		// ids.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = new ImageView(context);
			updateImageView(convertView, position);
		}
		// The base class is handed the view unchanged, because getImageView returns convertView
		// itself as the ImageView.
		return super.getView(position, convertView, parent);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		BannerItem banner = getBanner(position % bannerCount);
		// When url is missing, parseBanners sets targetUrl to about:blank, and that is what the
		// non-app branch then opens.
		if (banner.openType == 1)
		{
			// open the app's detail page
			PageNavigator.openAppDetail(owner, banner.appId, banner.appName);
		}
		else
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.targetUrl));
			// Started from AppMain.appContext rather than an activity. Starting an activity from a
			// non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppMain.appContext.startActivity(intent);
		}
	}
	
}
