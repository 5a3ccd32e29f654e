/*
 * Marks the allow page ready; ReadyCheckTask starts loading only once both pages are marked.
 */
package co.jaldera.superuser.bootManage.controller;

final class MarkAllowReadyTask implements Runnable {

    final ManageModel model;

    MarkAllowReadyTask(ManageModel model) {
        this.model = model;
    }

    public final void run() {
        model.allowReady = true;
    }

}
