/*
 * Bundles one grid row's icon, status, progress, name and size widgets with the owning adapter
 * given at construction.
 */
package co.jaldera.gamecenter.view.common.grid;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ViewHolder
{
	final GridAdapter owner;
	ImageView iconView;
	TextView statusView;
	ProgressBar progressBar;
	TextView nameView;
	TextView sizeView;

	ViewHolder(GridAdapter adapter)
	{
		owner = adapter;
	}
}
