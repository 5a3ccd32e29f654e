/*
 * Switches the deny screen to its empty state on the UI thread, showing noDataView and collapsing
 * denyGroupView so the two are not shown together.
 */
package co.jaldera.superuser.bootManage.controller;

import android.view.View;

final class ShowDenyEmptyRunnable implements Runnable {

	final DenyFragment fragment;
	final View noDataView;
	final View denyGroupView;
	
	ShowDenyEmptyRunnable(DenyFragment fragment, View noDataView, View denyGroupView) {
		this.fragment = fragment;
		this.noDataView = noDataView;
		this.denyGroupView = denyGroupView;
	}

	@Override
	public final void run() {
		noDataView.setVisibility(View.VISIBLE);
		denyGroupView.setVisibility(View.GONE);
	}
	
}
