/*
 * Posted by AllowFragment.onEmpty to run on the UI thread: it shows the no-data group and hides
 * the allow list group.
 */
package co.jaldera.superuser.suManage;

import android.view.View;

final class ShowAllowEmptyTask implements Runnable {
    final AllowFragment fragment;
    final View emptyView;
    final View listGroupView;

    ShowAllowEmptyTask(AllowFragment allowFragment, View emptyView, View listGroupView) {
        this.fragment = allowFragment;
        this.emptyView = emptyView;
        this.listGroupView = listGroupView;
    }

    @Override
    public final void run() {
        // Both visibilities are set, so a list shown by an earlier load is hidden again.
        emptyView.setVisibility(View.VISIBLE);
        listGroupView.setVisibility(View.GONE);
    }
}
