/*
 * Posted by AskFragment.onLoaded to run on the UI thread. It installs a new AppListAdapter over
 * the rules with the Ask action, routes taps and long presses to the fragment, and shows the list
 * group instead of the no-data group.
 */
package co.jaldera.superuser.suManage;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import co.jaldera.superuser.policy.PolicyAction;

import java.util.List;

final class ShowAskRulesTask implements Runnable {
    final AskFragment fragment;
    final ListView listView;
    final Activity activity;
    final List rules;
    final View listGroupView;
    final View emptyView;

    ShowAskRulesTask(AskFragment askFragment, ListView listView, Activity activity, List rules, View listGroupView, View emptyView) {
        this.fragment = askFragment;
        this.listView = listView;
        this.activity = activity;
        this.rules = rules;
        this.listGroupView = listGroupView;
        this.emptyView = emptyView;
    }

    @Override
    public final void run() {
        // A fresh adapter per load means the fragment's position lookups always use the rules from
        // the latest load.
        listView.setAdapter(new AppListAdapter(activity, rules, PolicyAction.Ask));
        listView.setOnItemClickListener(fragment);
        listView.setOnItemLongClickListener(fragment);
        // This is the reverse of ShowAskEmptyTask, so later loads can switch the page between
        // states.
        listGroupView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }
}
