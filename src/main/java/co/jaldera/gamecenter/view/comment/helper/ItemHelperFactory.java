/*
 * Builds comment-row helpers from a context and cannot itself be instantiated.
 */
package co.jaldera.gamecenter.view.comment.helper;

import android.content.Context;

public final class ItemHelperFactory {

	private ItemHelperFactory() {
	}

	public static ItemHelper create(Context context) {
		return new ItemHelper(context);
	}
}
