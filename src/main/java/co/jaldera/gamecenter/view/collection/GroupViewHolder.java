/*
 * Caches the views of one collection group row. getGroupView fills them once when it inflates the
 * row and stores the holder as the row's tag; owner is the adapter that built it.
 * DownloadClickListener also receives this holder so it can relabel the button.
 */
package co.jaldera.gamecenter.view.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

final class GroupViewHolder {
    ImageView previewImage;
    TextView nameText;
    TextView downloadButton;
    View gradeGroup;
    RatingBar gradeBar;
    TextView commentText;
    TextView extraText;
    ProgressBar downloadProgress;
    TextView completeText;
    View stateGroup;
    TextView speedText;
    TextView percentageText;
    final CollectionAdapter owner;
    
    GroupViewHolder(CollectionAdapter collectionAdapter) {
        owner = collectionAdapter;
    }
}
