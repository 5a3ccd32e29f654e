/*
 * Asks for the banner list when the view is made. A non-empty answer is handed to BannerSetupTask
 * on the UI thread, and a failed or empty one leaves the gallery as it is. setupIndicators adds
 * one dot per banner and a selection listener, and each selection callback restarts a five-second
 * timer. When that timer runs out, the gallery moves one banner right. onRelease cancels the
 * request and the pending move.
 */
package co.jaldera.gamecenter.view.common.gallery;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.gamecenter.DrawableResources;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.utils.request.BannerListRequest;
import co.jaldera.gamecenter.view.common.BaseFragment;

import java.util.List;

/**
 * The home page's banners: an endless gallery with a dot per banner, moving on by itself every few
 * seconds once the banners are in. Without banners the gallery keeps its default image.
 */
public final class BannerFragment extends BaseFragment {

	Gallery gallery;
	/**
	 * Set true once the banners are ready and false again on release.
	 */
	boolean autoScrollEnabled = false;
	private ViewGroup indicators;
	private RequestHandle request;

	/**
	 * Moves to the next banner by giving the gallery a D-pad right key press, as a remote would.
	 */
	private final Runnable scrollNext = new Runnable() {
		@Override
		public void run() {
			gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		}
	};

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.gc_frag_banner, container, false);
	}

	@Override
	protected final void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);
		gallery = (Gallery) view.findViewById(IdResources.gallery_banner);
		indicators = (ViewGroup) view.findViewById(IdResources.group_indicator);
	}

	@Override
	protected final void initData(View view, Bundle savedInstanceState) {
		super.initData(view, savedInstanceState);
		// Failures are ignored, so the gallery keeps its default image.
		request = new BannerListRequest().send(new ResponseCallback() {
			@Override
			public void onFailure() {
			}

			@Override
			public void onSuccess(String content) {
				List banners = BannerItem.parseBanners(content);
				// An empty list schedules nothing, so nothing scrolls.
				if (!banners.isEmpty()) {
					runOnUi(new BannerSetupTask(BannerFragment.this, banners));
				}
			}
		});
	}

	@Override
	protected final void onRelease() {
		super.onRelease();
		// request is set in initData, which runs when the view is made, so it is set by the time
		// the view is destroyed.
		request.cancel();
		autoScrollEnabled = false;
		// Drops any pending move, so none runs after the view is gone.
		gallery.removeCallbacks(scrollNext);
	}

	final void setupIndicators(int count) {
		// Old dots are cleared first, so running this again gives exactly count dots.
		indicators.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getActivity());
			dot.setImageResource(DrawableResources.gc_selector_gallery_indicator);
			// setPadding takes pixels, so the dots sit 8 px apart.
			dot.setPadding(4, 0, 4, 0);
			indicators.addView(dot);
		}
		gallery.setOnItemSelectedListener(new IndicatorSelectListener(this, count, indicators));
	}

	final void onBannersReady() {
		autoScrollEnabled = true;
		scheduleNext();
	}

	final void onFirstBannerSelected() {
		scheduleNext();
	}

	final void onOtherBannerSelected() {
		scheduleNext();
	}

	/**
	 * Removing before posting keeps at most one move pending. For example, a selection 2 s into
	 * the wait starts a fresh 5 s wait instead of adding a second move.
	 */
	private void scheduleNext() {
		gallery.removeCallbacks(scrollNext);
		gallery.postDelayed(scrollNext, 5000);
	}
}
