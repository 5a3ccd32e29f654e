/*
 * Runnable that makes a BannerAdapter the gallery's adapter and its item-click listener, builds
 * one indicator per banner and then tells the fragment the banners are ready.
 */
package co.jaldera.gamecenter.view.common.gallery;

import java.util.List;

final class BannerSetupTask implements Runnable
{
	final BannerFragment fragment;
	final List banners;
	
	BannerSetupTask(BannerFragment fragment, List banners)
	{
		this.fragment = fragment;
		this.banners = banners;
	}
	
	@Override
	public final void run()
	{
		BannerAdapter adapter = new BannerAdapter(fragment, banners); 
		fragment.gallery.setAdapter(adapter);
		fragment.gallery.setFocusable(true);
		fragment.gallery.setOnItemClickListener(adapter);
		// The indicator count must equal the list size, because IndicatorSelectListener wraps
		// positions by that count.
		fragment.setupIndicators(banners.size());
		fragment.onBannersReady();
	}
}
