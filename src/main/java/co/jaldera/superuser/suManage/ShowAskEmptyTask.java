/*
 * Posted by AskFragment.onEmpty to run on the UI thread: it shows the no-data group and hides the
 * ask list group.
 */
package co.jaldera.superuser.suManage;

import android.view.View;

final class ShowAskEmptyTask implements Runnable {
    final AskFragment fragment;
    final View emptyView;
    final View listGroupView;

    ShowAskEmptyTask(AskFragment askFragment, View emptyView, View listGroupView) {
        this.fragment = askFragment;
        this.emptyView = emptyView;
        this.listGroupView = listGroupView;
    }

    @Override
    public final void run() {
        // Setting both views keeps them exclusive even after an earlier load showed the list.
        emptyView.setVisibility(View.VISIBLE);
        listGroupView.setVisibility(View.GONE);
    }
}
