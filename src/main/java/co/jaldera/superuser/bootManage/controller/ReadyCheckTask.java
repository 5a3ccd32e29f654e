/*
 * Run on the UI thread by checkReady; once both pages report ready, it starts LoadPoliciesTask on
 * a new thread.
 */
package co.jaldera.superuser.bootManage.controller;

final class ReadyCheckTask implements Runnable {

    final ManageModel model;

    ReadyCheckTask(ManageModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        if (model.allowReady && model.deniedReady) {
            new Thread(new LoadPoliciesTask(model)).start();
        }
    }

}
