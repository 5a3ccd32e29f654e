/*
 * For each group row, getGroupView asks the subclass for the row's image view, URL and default
 * image, then hands them to BaseImageAdapter.loadImage. That method shares its cache and loader
 * threads with the flat adapters. Child rows and all other adapter methods are left to subclasses.
 */
package co.jaldera.framework.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

/**
 * BaseImageAdapter's image loading for the group rows of an expandable list.
 */
public abstract class BaseExpandableImageAdapter extends BaseExpandableListAdapter {

	public final Context context;

	protected BaseExpandableImageAdapter(Context context) {
		this.context = context;
	}

	protected abstract int getDefaultImageRes();

	protected abstract ImageView getImageView(View convertView);

	protected abstract String getImageUrl(int groupPosition);

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// No row is created here: convertView goes to getImageView and is returned as given.
		// loadImage must run on the UI thread, where the list calls this method.
		BaseImageAdapter.loadImage(getImageView(convertView), getImageUrl(groupPosition), getDefaultImageRes());
		return convertView;
	}
}
