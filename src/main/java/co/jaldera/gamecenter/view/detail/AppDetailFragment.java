/*
 * Builds an app's detail page from the id and name passed through newInstance's arguments.
 * initViews reads both back. It labels the favourite button by whether CollectionManager holds the
 * id, and adds a CommentFragment for that id to the comment container. A click toggles the id in
 * the collection and relabels the button, so the label follows the stored state.
 */
package co.jaldera.gamecenter.view.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.jaldera.gamecenter.DrawableResources;
import co.jaldera.gamecenter.R;
import co.jaldera.gamecenter.utils.collection.CollectionManager;
import co.jaldera.gamecenter.view.comment.CommentFragment;
import co.jaldera.gamecenter.view.common.BaseFragment;

/**
 * An app's page: its name, the favourite toggle, and below them its score and comments.
 */
public final class AppDetailFragment extends BaseFragment implements View.OnClickListener {

	private long appId;
	private TextView favouriteButton;

	public static AppDetailFragment newInstance(long appId, String name) {
		AppDetailFragment fragment = new AppDetailFragment();
		Bundle args = new Bundle();
		// These keys must match the ones initViews reads back.
		args.putLong("_id", appId);
		args.putString("_name", name);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.gc_frag_detail, container, false);
	}

	@Override
	protected final void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);
		appId = getArguments().getLong("_id");
		((TextView) view.findViewById(R.id.txt_name)).setText(getArguments().getString("_name"));
		favouriteButton = (TextView) view.findViewById(R.id.btn_favourite);
		favouriteButton.setOnClickListener(this);
		showFavourite();
		// After re-creation the child fragment manager restores the comment fragment itself, so
		// adding again would stack a second one in the container.
		if (getChildFragmentManager().findFragmentById(R.id.frag_comment) == null) {
			getChildFragmentManager().beginTransaction().add(R.id.frag_comment, CommentFragment.newInstance(appId)).commit();
		}
	}

	@Override
	public final void onClick(View v) {
		CollectionManager collection = CollectionManager.getInstance(getActivity());
		if (collection.exists(appId)) {
			collection.removeById(appId);
		} else {
			collection.add(appId);
		}
		showFavourite();
	}

	private void showFavourite() {
		// When kept, the button is green with the remove label; otherwise it is white with the add
		// label.
		boolean kept = CollectionManager.getInstance(getActivity()).exists(appId);
		favouriteButton.setText(kept ? R.string.gc_favourite_remove : R.string.gc_favourite_add);
		favouriteButton.setBackgroundResource(kept ? DrawableResources.gc_selector_btn_green : DrawableResources.gc_selector_btn_white);
	}
}
