package co.jaldera.gamecenter.view.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import co.jaldera.framework.base.TaskController;
import co.jaldera.gamecenter.R;
import co.jaldera.gamecenter.view.common.BaseFragment;

import java.util.List;

/**
 * An app's score and comments: its score bar (a touch sends this device's score), a box to send a
 * comment, and the comments, five a page, each with its good and bad votes. The presenter's tasks
 * report from worker threads, so every report is posted to the UI.
 */
public final class CommentFragment extends BaseFragment implements View.OnClickListener,
		RatingBar.OnRatingBarChangeListener {

	/** The comments' resource type for an app. */
	static final int TYPE_APP = 1;

	CommentAdapter adapter;
	private CommentPresenter presenter;
	private long itemId;
	private ListView listView;
	private View loadingView;
	private View noNetView;
	private View emptyView;
	private TextView moreView;
	private RatingBar scoreBar;
	private EditText commentEdit;
	private View sendButton;

	public static CommentFragment newInstance(long itemId) {
		CommentFragment fragment = new CommentFragment();
		Bundle args = new Bundle();
		args.putLong("_id", itemId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.gc_frag_comment, container, false);
	}

	@Override
	protected final void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);
		itemId = getArguments().getLong("_id");
		listView = (ListView) view.findViewById(R.id.listview_common);
		loadingView = view.findViewById(R.id.widget_loading);
		noNetView = view.findViewById(R.id.layout_no_net);
		emptyView = view.findViewById(R.id.txt_empty);
		moreView = (TextView) view.findViewById(R.id.txt_more);
		scoreBar = (RatingBar) view.findViewById(R.id.rb_score);
		commentEdit = (EditText) view.findViewById(R.id.edit_comment);
		sendButton = view.findViewById(R.id.btn_send);
		noNetView.setOnClickListener(this);
		moreView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		scoreBar.setOnRatingBarChangeListener(this);
		presenter = new CommentPresenter(this);
		presenter.loadRate(itemId);
		presenter.reload(itemId, TYPE_APP, CommentSort.Newest, false);
	}

	@Override
	protected final TaskController getController() {
		return presenter;
	}

	@Override
	public final void onClick(View v) {
		if (v == noNetView) {
			presenter.reload(itemId, TYPE_APP, CommentSort.Newest, false);
		} else if (v == moreView) {
			presenter.loadPage(itemId, TYPE_APP, CommentSort.Newest);
		} else if (v == sendButton) {
			presenter.submitComment(itemId, TYPE_APP, commentEdit.getText().toString());
		}
	}

	@Override
	public final void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
		if (fromUser) {
			presenter.submitScore(itemId, bar.getProgress());
		}
	}

	/**
	 * Shows the toast on the UI thread.
	 */
	@Override
	public final void showToast(String text) {
		runOnUi(new ToastRunnable(this, text));
	}

	/** Of the list's views, shows the one given, and the "more" line with the list. */
	private void showOnly(final View shown) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				setShown(shown);
			}
		});
	}

	private void setShown(View shown) {
		for (View each : new View[] { loadingView, listView, noNetView, emptyView }) {
			each.setVisibility(each == shown ? View.VISIBLE : View.GONE);
		}
		moreView.setVisibility(shown == listView ? View.VISIBLE : View.GONE);
	}

	private void showMore(final int text, final boolean enabled) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				moreView.setText(text);
				moreView.setEnabled(enabled);
			}
		});
	}

	/** A sending is out (enabled false) or answered: its control, if any, and the answer's message. */
	private void showSending(final View control, final boolean enabled, final int message) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				if (control != null) {
					control.setEnabled(enabled);
				}
				if (message != 0) {
					new ToastRunnable(CommentFragment.this, getString(message)).run();
				}
			}
		});
	}

	/**
	 * The loading view, unless a page has come since the list was asked for from its start: the
	 * score's task reports loading too, and may do so after the page.
	 */
	final void showLoading() {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				if (presenter.maxPage == -1) {
					setShown(loadingView);
				}
			}
		});
	}

	final void showReloading() {
		showMore(R.string.gc_loading, false);
	}

	final void showLoadingMore() {
		showMore(R.string.gc_loading, false);
	}

	final void showLoadFailed() {
		showOnly(noNetView);
	}

	final void showEmpty() {
		showOnly(emptyView);
	}

	final void showNoMore() {
		showMore(R.string.gc_no_more, false);
	}

	/**
	 * A first page takes the list's place; a later one is added to it.
	 */
	final void showComments(final List comments, final boolean isReload) {
		showOnly(listView);
		showMore(R.string.gc_comment_more, true);
		runOnUi(new Runnable() {
			@Override
			public void run() {
				if (isReload || adapter == null) {
					adapter = new CommentAdapter(getActivity(), comments, presenter);
					listView.setAdapter(adapter);
				} else {
					adapter.addItems(comments);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	final void showRate(final int rate) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				scoreBar.setProgress(rate);
			}
		});
	}

	final void showCommentSubmitting() {
		showSending(sendButton, false, 0);
	}

	/**
	 * The comment is in: the box is emptied and the list asked for again, to show it.
	 */
	final void showCommentSubmitted() {
		showSending(sendButton, true, R.string.gc_comment_submitted);
		runOnUi(new Runnable() {
			@Override
			public void run() {
				commentEdit.setText("");
				presenter.reload(itemId, TYPE_APP, CommentSort.Newest, true);
			}
		});
	}

	final void showCommentDenied() {
		showSending(sendButton, true, R.string.gc_comment_denied);
	}

	final void showCommentRepeated() {
		showSending(sendButton, true, R.string.gc_comment_repeated);
	}

	final void showCommentRejected() {
		showSending(sendButton, true, R.string.gc_comment_rejected);
	}

	final void showCommentFailed() {
		showSending(sendButton, true, R.string.gc_comment_failed);
	}

	final void showScoreSubmitting() {
		showSending(scoreBar, false, 0);
	}

	final void showScoreSubmitted() {
		showSending(scoreBar, true, R.string.gc_score_submitted);
	}

	final void showScoreDenied() {
		showSending(scoreBar, true, R.string.gc_score_denied);
	}

	final void showScoreFailed() {
		showSending(scoreBar, true, R.string.gc_score_failed);
	}

	final void onCommentRated(int position, CommentRating rating) {
		runOnUi(new RatingRunnable(this, rating, position));
	}

	final void showRatingDenied() {
		showSending(null, true, R.string.gc_rating_denied);
	}
}
