/*
 * Applies an allow list on the main thread: the ListView gets an AppListAdapter in Allow mode,
 * AllowFragment receives its taps, and the list and its group become visible while the no-data
 * view is set to GONE.
 */
package co.jaldera.superuser.bootManage.controller;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import co.jaldera.superuser.policy.PolicyAction;

import java.util.List;

final class ShowAllowListRunnable implements Runnable {

	final AllowFragment fragment;
	final ListView listView;
	final Activity activity;
	final List apps;
	final View allowGroupView;
	final View noDataView;
	
	ShowAllowListRunnable(AllowFragment fragment, ListView listView, Activity activity, List apps, View allowGroupView, View noDataView) {
		this.fragment = fragment;
		this.listView = listView;
		this.activity = activity;
		this.apps = apps;
		this.allowGroupView = allowGroupView;
		this.noDataView = noDataView;
	}
	
	@Override public final void run() {
		// Built afresh on every run because the adapter's row count is fixed when it is
		// constructed.
		listView.setAdapter(new AppListAdapter(activity, apps, PolicyAction.Allow));
		listView.setOnItemClickListener(fragment);
		listView.setVisibility(View.VISIBLE);
		allowGroupView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
	}
	
}
