/*
 * Posted by hideLoading through runOnUiThread; it sets the loading group to GONE, so the group
 * takes no layout space until ShowViewTask shows it.
 */
package co.jaldera.superuser.bootManage.controller;

import android.view.View;

final class HideViewTask implements Runnable {

    final ActBootManage activity;

    final View view;

    HideViewTask(ActBootManage activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }

}
