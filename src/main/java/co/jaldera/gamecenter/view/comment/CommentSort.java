package co.jaldera.gamecenter.view.comment;

/**
 * The order of a comment list; its value goes out as the request's sort mode.
 */
enum CommentSort {
	/** The server's own order, newest first. */
	Newest(0);

	private final int value;

	CommentSort(int value) {
		this.value = value;
	}

	final int getValue() {
		return value;
	}
}
