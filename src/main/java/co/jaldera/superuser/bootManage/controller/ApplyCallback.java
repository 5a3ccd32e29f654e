package co.jaldera.superuser.bootManage.controller;

import cn.seltavex.framework.autostart.BatchCallback;

final class ApplyCallback implements BatchCallback {

    final ManageModel model;

    final boolean allow;

    ApplyCallback(ManageModel model, boolean allow) {
        this.model = model;
        this.allow = allow;
    }

    @Override
    public void onSuccess() {
        new Thread(new LoadPoliciesTask(model)).start();

        model.view.hideProgressText();
    }

    @Override
    public void onProgress(int current, int total) {
        model.view.showProgress(current, total, allow);
    }

    @Override
    public void onFailure() {
        new Thread(new LoadPoliciesTask(model)).start();

        model.view.showUnrootError();
    }

}
