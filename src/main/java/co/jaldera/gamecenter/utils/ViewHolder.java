package co.jaldera.gamecenter.utils;

import android.util.SparseArray;
import android.view.View;

public final class ViewHolder {

	private ViewHolder() {
	}

	/**
	 * The child of a row view with that id, looked up once and kept in the row's tag.
	 */
	@SuppressWarnings("unchecked")
	public static View get(View row, int id) {
		SparseArray<View> children = (SparseArray<View>) row.getTag();
		if (children == null) {
			children = new SparseArray<View>();
			row.setTag(children);
		}
		View child = children.get(id);
		if (child == null) {
			child = row.findViewById(id);
			children.put(id, child);
		}
		return child;
	}
}
