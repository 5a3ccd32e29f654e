package co.jaldera.gamecenter.view.category;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one category cell's views; owner is the adapter that made it.
 */
final class BannerViewHolder {

	final CategoryBannerAdapter owner;
	ImageView previewImage;
	TextView nameText;

	BannerViewHolder(CategoryBannerAdapter owner) {
		this.owner = owner;
	}
}
