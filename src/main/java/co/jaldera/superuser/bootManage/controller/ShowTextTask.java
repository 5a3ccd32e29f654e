/*
 * Posted by showPreparingHint to set the hint and then reveal the progress text, so later
 * SetTextTask progress updates appear in it.
 */
package co.jaldera.superuser.bootManage.controller;

import android.view.View;
import android.widget.TextView;

final class ShowTextTask implements Runnable {

    final ActBootManage activity;

    final TextView textView;

    final String text;

    ShowTextTask(ActBootManage activity, TextView textView, String text) {
        this.activity = activity;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void run() {
        textView.setText(text);
        // Needed because hideProgressText sets the text to GONE after each successful batch.
        textView.setVisibility(View.VISIBLE);
    }

}
