/*
 * Puts an empty allow list on screen from the main thread: the no-data view becomes visible and
 * the allow group goes GONE, so only one shows.
 */
package co.jaldera.superuser.bootManage.controller;

import android.view.View;

final class ShowAllowEmptyRunnable implements Runnable {

	final AllowFragment fragment;
	final View emptyView;
	final View listGroupView;
	
	ShowAllowEmptyRunnable(AllowFragment fragment, View emptyView, View listGroupView) {
		this.fragment = fragment;
		this.emptyView = emptyView;
		this.listGroupView = listGroupView;
	}

	@Override
	public final void run() {
		emptyView.setVisibility(View.VISIBLE);
		listGroupView.setVisibility(View.GONE);
	}
	
}
