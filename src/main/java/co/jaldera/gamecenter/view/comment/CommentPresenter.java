package co.jaldera.gamecenter.view.comment;

import co.jaldera.framework.base.TaskController;

/**
 * The comment page's tasks and its paging: currentPage is the next page to ask for, maxPage the last
 * one the server has (-1 until a page is in), and loading is set while a page is on its way.
 */
final class CommentPresenter extends TaskController {

	final CommentFragment view;
	boolean loading = false;
	int currentPage = 1;
	int maxPage = -1;

	CommentPresenter(CommentFragment fragment) {
		super(fragment);
		this.view = fragment;
	}

	/**
	 * The type goes out as the comments' resource type (restype).
	 */
	final void loadPage(long itemId, int type, CommentSort sort) {
		execute(new LoadPageTask(this, this, itemId, type, sort));
	}

	/**
	 * From the first page again; with keepList, the shown list stays until it comes.
	 */
	final void reload(long itemId, int type, CommentSort sort, boolean keepList) {
		execute(keepList ? new ReloadCacheTask(this, this, itemId, type, sort) : new ReloadListTask(this, this, itemId, type, sort));
	}

	final void loadRate(long itemId) {
		execute(new CommentRateTask(this, this, itemId));
	}

	final void submitScore(long itemId, int score) {
		execute(new CommentSubmitTask(this, this, itemId, score));
	}

	final void submitComment(long itemId, int type, String content) {
		execute(new SubmitCommentTask(this, this, itemId, type, content));
	}

	final void rateComment(int position, String commentId, CommentRating rating) {
		execute(new SubmitRatingTask(this, this, commentId, rating, position));
	}
}
