package co.jaldera.framework.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener each time a scroll reaches the bottom of the content.
 */
public class LDScrollView extends ScrollView {

	private ScrollListener listener;

	public LDScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(ScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View content = getChildAt(0);
		if (listener != null && content != null && t > oldt && t + getHeight() >= content.getBottom()) {
			listener.onScrollToBottom();
		}
	}
}
