/*
 * When run, applies a rating to the fragment's adapter, raising the good or bad count of one row.
 */
package co.jaldera.gamecenter.view.comment;

final class RatingRunnable implements Runnable {
    final CommentFragment fragment;
    final CommentRating rating;
    final int position;

    RatingRunnable(CommentFragment fragment, CommentRating rating, int position) {
        this.fragment = fragment;
        this.rating = rating;
        this.position = position;
    }

    @Override
    public final void run() {
        // Great and bad map to the two counters. Any other rating leaves the row unchanged.
        if (this.rating == CommentRating.great) {
            this.fragment.adapter.incrementGood(position);
        } else if (this.rating == CommentRating.bad) {
            this.fragment.adapter.incrementBad(position);
        }
    }
}
