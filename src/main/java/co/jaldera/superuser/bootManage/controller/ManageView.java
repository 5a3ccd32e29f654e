/*
 * Calls a model makes on its screen; ActBootManage posts each one to the UI thread, so callers may
 * be on any thread.
 */
package co.jaldera.superuser.bootManage.controller;

interface ManageView {

    ManageView NONE = new EmptyManageView();

    public void showLoading();

    public void hideLoading();

    public void showProgress(int progress, int max, boolean isDenying);

    public void showPreparingHint();

    public void hideProgressText();

    public void showUnrootError();

    public void refreshTabs();

}
