/*
 * Run by DenyFragment.hideNoData through runOnUiThread, it sets the deny screen's no-data view to
 * GONE, freeing its layout space.
 */
package co.jaldera.superuser.bootManage.controller;

import android.view.View;

final class HideDenyNoDataRunnable implements Runnable {

	final DenyFragment fragment;
	final View noDataView;
	
	HideDenyNoDataRunnable(DenyFragment fragment, View noDataView) {
		this.fragment = fragment;
		this.noDataView = noDataView;
	}
	
	@Override public final void run() {
		noDataView.setVisibility(View.GONE);
	}
	
}
