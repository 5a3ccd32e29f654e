/*
 * Posted by hideProgressText to run on the UI thread; GONE also frees the progress text's layout
 * space until ShowTextTask shows it again.
 */
package co.jaldera.superuser.bootManage.controller;

import android.view.View;

final class HideTextTask implements Runnable {

    final ActBootManage activity;

    final View view;

    HideTextTask(ActBootManage activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }

}
