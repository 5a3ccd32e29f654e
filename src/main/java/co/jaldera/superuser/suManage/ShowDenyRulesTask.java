/*
 * Posted by DenyFragment.onLoaded to run on the UI thread. It sets a new AppListAdapter over the
 * rules with the Deny action, makes the fragment handle taps and long presses, and shows the deny
 * list group instead of the no-data group.
 */
package co.jaldera.superuser.suManage;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import co.jaldera.superuser.policy.PolicyAction;

import java.util.List;

final class ShowDenyRulesTask implements Runnable {
    final DenyFragment fragment;
    final ListView listView;
    final Activity activity;
    final List rules;
    final View listGroupView;
    final View emptyView;

    ShowDenyRulesTask(DenyFragment denyFragment, ListView listView, Activity activity, List rules, View listGroupView, View emptyView) {
        this.fragment = denyFragment;
        this.listView = listView;
        this.activity = activity;
        this.rules = rules;
        this.listGroupView = listGroupView;
        this.emptyView = emptyView;
    }

    @Override
    public final void run() {
        // Replacing the adapter on every load keeps the fragment's getAppItem lookups by position
        // in step with the newest rules.
        listView.setAdapter(new AppListAdapter(activity, rules, PolicyAction.Deny));
        listView.setOnItemClickListener(fragment);
        listView.setOnItemLongClickListener(fragment);
        // This mirrors ShowDenyEmptyTask in reverse, so the page can change state on each load.
        listGroupView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }
}
