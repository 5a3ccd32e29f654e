/*
 * Passes the rule item chosen on the allow page to the presenter's removeItem once a forget dialog
 * is confirmed.
 */
package co.jaldera.superuser.suManage;

final class AllowForgetCallback implements ForgetCallback {
    final AllowFragment fragment;
    final AppItem rule;

    AllowForgetCallback(AllowFragment fragment, AppItem appItem) {
        this.fragment = fragment;
        this.rule = appItem;
    }

    @Override
    public final void onForget() {
        fragment.manager.removeItem(rule);
    }
}
