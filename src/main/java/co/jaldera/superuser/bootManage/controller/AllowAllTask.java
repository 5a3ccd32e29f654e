/*
 * Confirm action of the allow-all dialog, which enables every denied app and skips the batch when
 * none are denied.
 */
package co.jaldera.superuser.bootManage.controller;

final class AllowAllTask implements Runnable {

    final ManageModel model;

    AllowAllTask(ManageModel model) {
        this.model = model;
    }

    public final void run() {
        if (model.deniedList.size() > 0) {
            model.applyAll(false);
        }
    }

}
