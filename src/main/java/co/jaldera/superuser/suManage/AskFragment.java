/*
 * Shows the apps whose rules are Ask as one page of the management screen, and handles taps on
 * them. The presenter arrives through setManager. Each onStart registers the fragment as the
 * presenter's ask listener and starts NotifyAskTask on a new thread, with no check that the view
 * exists. onLoaded and onEmpty look up views and post the widget changes to the UI thread. A tap
 * toggles the policy and reloads, and a long press opens a forget dialog.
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

public final class AskFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ManageCallback {
    ManagePresenter manager;

    /**
     * Returns this for chaining in the pager adapter; manager must be set before onStart or any
     * tap, since both use it without a null check.
     */
    final Fragment setManager(ManagePresenter manager) {
        this.manager = manager;
        return this;
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoaded(final List items) {
        if (!this.isDetached() && !this.isRemoving()) {
            View view = getView();
            // The second detach and remove check is made together with the null-view check, so
            // only the activity is tested before posting.
            if (view != null && !this.isDetached() && !this.isRemoving()) {
                final View emptyView = view.findViewById(R.id.group_noData);
                final ListView listView = (ListView) view.findViewById(R.id.listview_ask);
                final View listGroupView = view.findViewById(R.id.group_ask);
                final Activity activity = getActivity();
                if (activity != null) {
                    // ShowAskRulesTask installs the adapter and the tap listeners and shows the
                    // list group on the UI thread.
                    activity.runOnUiThread(new ShowAskRulesTask(this, listView, activity, items, listGroupView, emptyView));
                }
            }
        }
    }

    @Override
    public final void onEmpty() {
        if (!isDetached() && !isRemoving()) {
            View view = getView();
            if (view != null && !isDetached() && !isRemoving()) {
                final View emptyView = view.findViewById(R.id.group_noData);
                final View listGroupView = view.findViewById(R.id.group_ask);
                Activity activity = getActivity();
                if (activity != null) {
                    // Posts the swap to the no-data group; nothing is posted if the activity is
                    // already gone.
                    activity.runOnUiThread(new ShowAskEmptyTask(this, emptyView, listGroupView));
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_sumanage_ask, container, false);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position maps into the adapter from the latest ShowAskRulesTask; loadApps then asks
        // for the lists to be rebuilt after the toggle.
        AppItem ruleItem = ((AppListAdapter) parent.getAdapter()).getAppItem(position);
        this.manager.togglePolicy(ruleItem);
        this.manager.loadApps();
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        AppItem ruleItem = ((AppListAdapter) parent.getAdapter()).getAppItem(position);
        // The dialog removes the stored policy on confirm, and then AskForgetCallback hands the
        // item to the presenter.
        new ForgetDialog(this.getActivity(), ruleItem)
                .setCallback(new AskForgetCallback(this, ruleItem)).show();
        // Returning true marks the long press as handled, so it is not also treated as a click.
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The listener is set before the thread starts so the results come back to this fragment.
        this.manager.askListener = this;
        new Thread(new NotifyAskTask(this.manager)).start();
    }
}
