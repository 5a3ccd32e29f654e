/*
 * Posted by DenyFragment.onEmpty to run on the UI thread: it shows the no-data group and hides the
 * deny list group.
 */
package co.jaldera.superuser.suManage;

import android.view.View;

final class ShowDenyEmptyTask implements Runnable {
    final DenyFragment fragment;
    final View emptyView;
    final View listGroupView;

    ShowDenyEmptyTask(DenyFragment denyFragment, View emptyView, View listGroupView) {
        this.fragment = denyFragment;
        this.emptyView = emptyView;
        this.listGroupView = listGroupView;
    }

    @Override
    public final void run() {
        // Both views are updated, so a list left visible by an earlier load is hidden.
        emptyView.setVisibility(View.VISIBLE);
        listGroupView.setVisibility(View.GONE);
    }
}
