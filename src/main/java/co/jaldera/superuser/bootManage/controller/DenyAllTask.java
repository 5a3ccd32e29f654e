/*
 * Confirm action of the deny-all dialog, which disables boot start for every allowed app and skips
 * the batch when the allowed list is empty.
 */
package co.jaldera.superuser.bootManage.controller;

final class DenyAllTask implements Runnable {

    final ManageModel model;

    DenyAllTask(ManageModel model) {
        this.model = model;
    }

    public final void run() {
        if (model.allowedList.size() > 0) {
            model.applyAll(true);
        }
    }

}
