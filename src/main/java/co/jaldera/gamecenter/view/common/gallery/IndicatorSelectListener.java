/*
 * Keeps the indicator row in step with the gallery. It wraps the gallery's endless position by
 * count, selects only the indicator child at that index and, when auto-scroll is on, tells the
 * fragment whether the first banner or another one is showing.
 */
package co.jaldera.gamecenter.view.common.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

final class IndicatorSelectListener implements AdapterView.OnItemSelectedListener
{
	final ViewGroup indicatorContainer;
	final int count;
	final BannerFragment fragment;
	
	IndicatorSelectListener(BannerFragment fragment, int count, ViewGroup indicatorContainer)
	{
		this.fragment = fragment;
		this.count = count;
		this.indicatorContainer = indicatorContainer;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// For example, position 10 with 4 banners gives realPos 2. count must be above zero, and
		// the container must hold at least count children.
		final int realPos = position % count;
		for (int index = 0; index < count; index++)
		{
			View child = indicatorContainer.getChildAt(index);
			if (index==realPos)
			{
				child.setSelected(true);
			}
			else
			{
				child.setSelected(false);
			}
		}
		
		// With auto-scroll off, only the indicators change.
		if (fragment.autoScrollEnabled)
		{
			if (realPos == 0)
			{
				fragment.onFirstBannerSelected();
			}
			else
			{
				fragment.onOtherBannerSelected();
			}
		}
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> parent) { }
}
