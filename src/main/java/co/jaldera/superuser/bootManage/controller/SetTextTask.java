/*
 * Posted by showProgress to update the progress text on the UI thread; it leaves visibility
 * unchanged, so hidden text stays hidden until ShowTextTask runs.
 */
package co.jaldera.superuser.bootManage.controller;

import android.widget.TextView;

final class SetTextTask implements Runnable {

    final ActBootManage activity;

    final TextView textView;

    final String text;

    SetTextTask(ActBootManage activity, TextView textView, String text) {
        this.activity = activity;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void run() {
        textView.setText(text);
    }

}
