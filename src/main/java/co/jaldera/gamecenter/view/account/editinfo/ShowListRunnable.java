/*
 * When run, hands the list to EditInfoFragment.showList, then makes the content view visible and
 * takes the loading view out of the layout.
 */
package co.jaldera.gamecenter.view.account.editinfo;

import android.view.View;

import java.util.List;

final class ShowListRunnable implements Runnable {

	final EditInfoFragment owner;
	final List list;
	ShowListRunnable(EditInfoFragment owner, List list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public final void run() {
		owner.showList(list);
		owner.contentView.setVisibility(View.VISIBLE);
		owner.loadingView.setVisibility(View.GONE);
	}
}
