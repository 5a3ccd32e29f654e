/*
 * Deny-page counterpart of MarkAllowReadyTask, which sets the second flag ReadyCheckTask requires.
 */
package co.jaldera.superuser.bootManage.controller;

final class MarkDenyReadyTask implements Runnable {

    final ManageModel model;

    MarkDenyReadyTask(ManageModel model) {
        this.model = model;
    }

    public final void run() {
        model.deniedReady = true;
    }

}
