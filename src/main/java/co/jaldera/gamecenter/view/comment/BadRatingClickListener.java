/*
 * Sends a bad vote, through the adapter's presenter, for the comment at a fixed list position when
 * the control is tapped.
 */
package co.jaldera.gamecenter.view.comment;

import android.view.View;

final class BadRatingClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;

    BadRatingClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View clicked) {
        // The comment is looked up at tap time, so its id is whatever sits at that position then.
        CommentItem comment = adapter.getComment(position);
        adapter.presenter.rateComment(position, comment.id, CommentRating.bad);
    }
}
