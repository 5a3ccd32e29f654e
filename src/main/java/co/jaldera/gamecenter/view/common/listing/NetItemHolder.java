/*
 * View holder that caches one list row's child views. NetItemAdapter stores it as the row's tag,
 * and DownloadClickListener updates the same row through it after a tap.
 */
package co.jaldera.gamecenter.view.common.listing;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

final class NetItemHolder
{
	final NetItemAdapter owner;
	ImageView icon;
	RatingBar ratingBar;
	TextView nameView;
	TextView extraView;
	TextView commentView;
	TextView actionButton;
	
	ProgressBar progressBar;
	TextView completeView;
	TextView speedView;
	TextView percentView;
	
	View gradeGroup;
	View stateGroup;
	
	NetItemHolder(NetItemAdapter owner)
	{
		this.owner = owner;
	}
}
