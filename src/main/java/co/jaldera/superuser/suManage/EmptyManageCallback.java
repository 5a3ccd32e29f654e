/*
 * Ignores every list and forget callback; ManagePresenter starts each tab listener as one of
 * these, so notifying an unregistered tab does nothing.
 */
package co.jaldera.superuser.suManage;

import java.util.List;

final class EmptyManageCallback implements ManageCallback, ForgetCallback {
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoaded(List rules) {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onForget() {
    }
}
