/*
 * Posted by showUnrootError after a failed batch; on the UI thread it hides the loading group and
 * then shows a toast with the unroot error string.
 */
package co.jaldera.superuser.bootManage.controller;

import android.view.View;

import co.jaldera.superuser.R;

import cn.seltavex.framework.util.NotificationHelper;

final class ShowUnrootErrorTask implements Runnable {

    final ActBootManage activity;

    final View view;

    ShowUnrootErrorTask(ActBootManage activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);

        NotificationHelper.getInstance(activity).showToast(R.string.act_bootManage_error_unroot);
    }

}
