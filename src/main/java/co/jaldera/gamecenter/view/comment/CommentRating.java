package co.jaldera.gamecenter.view.comment;

/**
 * A vote on a comment.
 */
public enum CommentRating {
	great,
	bad
}
