/*
 * Handles a tap on a row's good button by asking the presenter to rate that row's comment as
 * great.
 */
package co.jaldera.gamecenter.view.comment;

import android.view.View;

final class CommentClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;

    CommentClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View clicked) {
        // The comment comes from the button's tag and the row index from the field. getView sets
        // both to the same position.
        int position = (Integer) clicked.getTag();
        CommentItem comment = adapter.getComment(position);

        adapter.presenter.rateComment(this.position, comment.id, CommentRating.great);
    }
}
