/*
 * Applies a deny list on the main thread: the ListView gets an AppListAdapter in Deny mode,
 * DenyFragment receives its taps, and the deny group becomes visible while the no-data view is set
 * to GONE.
 */
package co.jaldera.superuser.bootManage.controller;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import co.jaldera.superuser.policy.PolicyAction;

import java.util.List;

final class ShowDenyListRunnable implements Runnable {

	final DenyFragment fragment;
	final ListView listView;
	final Activity activity;
	final List apps;
	final View denyGroupView;
	final View noDataView;

	ShowDenyListRunnable(DenyFragment fragment, ListView listView, Activity activity, List apps,
			View denyGroupView, View noDataView) {
		this.fragment = fragment;
		this.listView = listView;
		this.activity = activity;
		this.apps = apps;
		this.denyGroupView = denyGroupView;
		this.noDataView = noDataView;
	}
	
	@Override public final void run() {
		// A new adapter each run, since AppListAdapter reads the list size only once, when it is
		// constructed.
		listView.setAdapter(new AppListAdapter(activity, apps, PolicyAction.Deny));
		listView.setOnItemClickListener(fragment);
		listView.setVisibility(View.VISIBLE);
		denyGroupView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
	}
	
}
