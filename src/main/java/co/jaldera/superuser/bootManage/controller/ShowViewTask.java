/*
 * Posted by showLoading through runOnUiThread, so background loaders can reveal the loading group
 * while the View call stays on the UI thread.
 */
package co.jaldera.superuser.bootManage.controller;

import android.view.View;

final class ShowViewTask implements Runnable {

    final ActBootManage activity;

    final View view;

    ShowViewTask(ActBootManage activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }

}
