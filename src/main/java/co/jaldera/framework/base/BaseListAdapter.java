package co.jaldera.framework.base;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * A list adapter of the image adapters' family whose rows may name an image view and an id.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	protected BaseListAdapter(Context context) {
	}

	protected abstract ImageView getImageView(View view);

	protected abstract String getId(int position);
}
