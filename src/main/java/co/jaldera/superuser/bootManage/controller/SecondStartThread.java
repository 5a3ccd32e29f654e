package co.jaldera.superuser.bootManage.controller;

import co.jaldera.superuser.stat.StatReporter;

final class SecondStartThread extends Thread {

    final ActBootManage activity;

    SecondStartThread(ActBootManage activity) {
        this.activity = activity;
    }

    public final void run() {
        StatReporter.getInstance(activity);
        StatReporter.reportFunction("");
    }

}
