package co.jaldera.gamecenter.view.comment.helper;

import android.content.Context;

/**
 * The comment rows' helper; the rows bind their views themselves, so it holds only the context.
 */
public final class ItemHelper {

	final Context context;

	ItemHelper(Context context) {
		this.context = context;
	}
}
