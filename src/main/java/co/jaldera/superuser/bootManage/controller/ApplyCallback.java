/*
 * Receives batch results. Progress goes to the view together with the batch direction. Success and
 * failure both reload the lists on a new thread. Success then hides the progress text, and failure
 * shows the unroot error instead.
 */
package co.jaldera.superuser.bootManage.controller;

import cn.seltavex.framework.autostart.BatchCallback;

final class ApplyCallback implements BatchCallback {

    final ManageModel model;

    final boolean denying;

    ApplyCallback(ManageModel model, boolean denying) {
        this.model = model;
        this.denying = denying;
    }

    @Override
    public void onSuccess() {
        new Thread(new LoadPoliciesTask(model)).start();

        model.view.hideProgressText();
    }

    @Override
    public void onProgress(int current, int total) {
        model.view.showProgress(current, total, denying);
    }

    @Override
    public void onFailure() {
        new Thread(new LoadPoliciesTask(model)).start();

        model.view.showUnrootError();
    }

}
