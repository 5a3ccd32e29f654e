/*
 * Shows the apps whose rules are Allow as one page of the management screen, and handles taps on
 * them. The pager adapter injects the shared presenter through setManager. Once the view exists,
 * onStart registers the fragment as the presenter's allowed listener and starts NotifyAllowedTask
 * on a new thread. Results arrive through onLoaded or onEmpty. These find the views here but post
 * the visibility and adapter changes to the UI thread with runOnUiThread. A tap toggles a rule's
 * policy and asks for a reload; a long press opens a forget dialog.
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

public final class AllowFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ManageCallback {
    ManagePresenter manager;
    /**
     * Set in onViewCreated; onStart skips registering and loading while it is false.
     */
    private boolean viewReady;

    public AllowFragment() {
        this.viewReady = false;
    }

    /**
     * Returns the fragment itself so the pager can create and wire it in one expression; onStart
     * and the click handlers dereference manager, so it must be set first.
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
        // Both getView and getActivity can return null around detach, so each is checked, and the
        // detach and remove state is checked again just before posting.
        if (!this.isDetached() && !this.isRemoving()) {
            View view = this.getView();
            if (view != null) {
                final View emptyView = view.findViewById(R.id.group_noData);
                final ListView listView = (ListView) view.findViewById(R.id.listview_allow);
                final View listGroupView = view.findViewById(R.id.group_allow);
                final Activity activity = this.getActivity();
                if (activity != null && !this.isDetached() && !this.isRemoving()) {
                    // The task does all widget changes on the UI thread, while the view lookups
                    // happen on the calling thread.
                    activity.runOnUiThread(new ShowAllowRulesTask(this, listView, activity, rules, listGroupView, emptyView));
                }
            }
        }
    }

    /**
     * Like onLoaded, but it posts the task that shows the no-data group instead of the list.
     */
    @Override
    public final void onEmpty() {
        if (!this.isDetached() && !this.isRemoving()) {
            View view = this.getView();
            if (view != null) {
                final View emptyView = view.findViewById(R.id.group_noData);
                final View listGroupView = view.findViewById(R.id.group_allow);
                Activity activity = this.getActivity();
                if (activity != null && !this.isDetached() && !this.isRemoving()) {
                    activity.runOnUiThread(new ShowAllowEmptyTask(this, emptyView, listGroupView));
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_sumanage_allow, container, false);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes the AppListAdapter that ShowAllowRulesTask installed for the latest
        // load.
        AppItem ruleItem = ((AppListAdapter) parent.getAdapter()).getAppItem(position);
        this.manager.togglePolicy(ruleItem);
        // The reload runs after the toggle so the lists are rebuilt from the changed policy.
        this.manager.loadApps();
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        AppItem ruleItem = ((AppListAdapter) parent.getAdapter()).getAppItem(position);
        // On confirm the dialog removes the stored policy first, and then AllowForgetCallback
        // passes the item to the presenter.
        new ForgetDialog(this.getActivity(), ruleItem)
                .setCallback(new AllowForgetCallback(this, ruleItem)).show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Only reload once the view has been created.
        if (this.viewReady) {
            // Registration must come before the notify thread starts, so the results reach this
            // fragment.
            this.manager.allowedListener = this;
            new Thread(new NotifyAllowedTask(this.manager)).start();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Lets a later onStart register and load.
        this.viewReady = true;
    }
}
