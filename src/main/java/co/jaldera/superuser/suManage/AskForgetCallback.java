package co.jaldera.superuser.suManage;

/**
 * Uses fragment.manager at confirm time to remove the forgotten item.
 */
final class AskForgetCallback implements ForgetCallback {
    final AskFragment fragment;
    final AppItem rule;

    AskForgetCallback(AskFragment fragment, AppItem appItem) {
        this.fragment = fragment;
        this.rule = appItem;
    }

    @Override
    public final void onForget() {
        fragment.manager.removeItem(rule);
    }
}
