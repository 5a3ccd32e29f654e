/*
 * Shows the apps whose rules are Deny as one page of the management screen, and handles taps on
 * them. setManager supplies the shared presenter. On each start, the fragment registers as the
 * presenter's denied listener and runs NotifyDeniedTask on a new thread. onLoaded and onEmpty
 * check that the fragment still has a view and an activity, then post the widget changes to the UI
 * thread. A tap toggles the rule's policy and reloads the lists. A long press asks to forget the
 * rule.
 */
package co.jaldera.superuser.suManage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import co.jaldera.superuser.R;

import java.util.List;

public final class DenyFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ManageCallback {
    ManagePresenter manager;

    /**
     * Returns this so creating and wiring fit in one expression; onStart and the handlers use
     * manager without a null check.
     */
    final Fragment setManager(ManagePresenter manager) {
        this.manager = manager;
        return this;
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoaded(final List rules) {
        // The detach and remove checks are repeated next to the activity check, because getView
        // and getActivity may return null or the state may change in between.
        if (!this.isDetached() && !this.isRemoving()) {
            View view = getView();
            if (view != null) {
                final View emptyView = view.findViewById(R.id.group_noData);
                final ListView listView = (ListView) view.findViewById(R.id.listview_deny);
                final View listGroupView = view.findViewById(R.id.group_deny);
                final Activity activity = getActivity();
                if (activity != null && !this.isDetached() && !this.isRemoving()) {
                    // ShowDenyRulesTask does the adapter and visibility work on the UI thread.
                    activity.runOnUiThread(new ShowDenyRulesTask(this, listView, activity, rules, listGroupView, emptyView));
                }
            }
        }
    }

    @Override
    public final void onEmpty() {
        if (!isDetached() && !isRemoving()) {
            View view = getView();
            if (view != null) {
                final View emptyView = view.findViewById(R.id.group_noData);
                final View listGroupView = view.findViewById(R.id.group_deny);
                Activity activity = getActivity();
                if (activity != null && !isDetached() && !isRemoving()) {
                    // Posts the task that shows the no-data group and hides the deny list.
                    activity.runOnUiThread(new ShowDenyEmptyTask(this, emptyView, listGroupView));
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_sumanage_deny, container, false);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position is resolved through the adapter that the latest ShowDenyRulesTask set; the
        // reload follows the toggle so the change shows up.
        AppItem ruleItem = ((AppListAdapter) parent.getAdapter()).getAppItem(position);
        this.manager.togglePolicy(ruleItem);
        this.manager.loadApps();
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        AppItem ruleItem = ((AppListAdapter) parent.getAdapter()).getAppItem(position);
        // Confirming removes the stored policy, and then DenyForgetCallback passes the item to the
        // presenter; true consumes the long press.
        new ForgetDialog(this.getActivity(), ruleItem).setCallback(new DenyForgetCallback(this, ruleItem)).show();
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Set before the thread starts so the load results reach this fragment.
        this.manager.deniedListener = this;
        new Thread(new NotifyDeniedTask(this.manager)).start();
    }
}
