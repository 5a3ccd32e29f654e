/*
 * A ManageView whose every callback does nothing, for a controller that needs a view when nothing
 * should be shown.
 */
package co.jaldera.superuser.bootManage.controller;

final class EmptyManageView implements ManageView {
    public void showLoading() {
    }

    public void showProgress(int progress, int max, boolean isDenying) {
    }

    public void hideLoading() {
    }

    public void showPreparingHint() {
    }

    public void hideProgressText() {
    }

    public void showUnrootError() {
    }

    public void refreshTabs() {
    }
}
