/*
 * Shows the apps under the allow policy as a list, or a no-data notice when there are none, and
 * hands taps on a row to the shared ManageModel. showData, showNoData and hideNoData look up their
 * views, then pass them to a small Runnable executed through runOnUiThread, so the view changes
 * happen on the main thread whichever thread calls them. onCreateView registers this fragment with
 * the manager, so withManager must have set manager before that point.
 */
package co.jaldera.superuser.bootManage.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import co.jaldera.superuser.R;
import co.jaldera.superuser.bootManage.model.AppEntry;

import java.util.List;

public final class AllowFragment extends Fragment implements AdapterView.OnItemClickListener, ListCallback {
	
	ManageModel manager;
	
	final Fragment withManager(ManageModel model) {
		manager = model;
		return this;
	}
	
	@Override
	public final void hideNoData() {
		if (isDetached() || isRemoving())return;
		View base = getView();
		if (base == null)return;
		final View noDataView = base.findViewById(R.id.group_noData);
		final Activity activity = getActivity();
		// The leaving check repeats after getActivity, just before posting, so no Runnable is
		// queued for a fragment that is being detached or removed.
		if (activity == null || isDetached() || isRemoving())return;
		activity.runOnUiThread(new HideNoDataRunnable(this,noDataView));
	}
	
	@Override
	public final void showData( final List apps) {	//显示list
		if (isDetached() || isRemoving())return;
		View base = getView();
		if (base == null)return;
		final ListView listView = (ListView) base.findViewById(R.id.listview_allow);
		final View allowGroupView = base.findViewById(R.id.group_allow);
		final View noDataView = base.findViewById(R.id.group_noData);
		final Activity activity = getActivity();
		if (activity == null || isDetached() || isRemoving())return;
		activity.runOnUiThread(new ShowAllowListRunnable(
				this, listView, activity, apps, allowGroupView, noDataView));
	}
	
	@Override
	public final void showNoData() {		//显示空提示
		if (isDetached() || isRemoving())return;
		View base = this.getView();
		if (base == null)return;
		final View allowGroupView = base.findViewById(R.id.group_allow);
		final View noDataView = base.findViewById(R.id.group_noData);
		final Activity activity = getActivity();
		if (activity == null || isDetached() || isRemoving())return;
		activity.runOnUiThread(new ShowAllowEmptyRunnable(
				this, noDataView, allowGroupView));
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View base = inflater.inflate(R.layout.frag_bootmanage_allow, container, false);
		// getView() stays null until this method returns, so any callback that checkReady() triggers
		// synchronously sees no view and does nothing.
		manager.allowView = this;
		// onCreateView already runs on the main thread, so runOnUiThread executes the task at once
		// and the ready mark is in place before checkReady is called.
		manager.activity.runOnUiThread(new MarkAllowReadyTask(manager));
		manager.checkReady();
		return base;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int pos, long id) {
		// pos indexes the adapter's list directly; the adapter is the AppListAdapter that
		// ShowAllowListRunnable installs.
		AppEntry info = ((AppListAdapter) parent.getAdapter()).getAppInfo(pos);
		manager.setPolicy(info, new AllowToggleCallback(this,info));
	}
	
}
