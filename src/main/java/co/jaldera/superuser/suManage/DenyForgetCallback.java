package co.jaldera.superuser.suManage;

/**
 * Uses fragment.manager at confirm time, not at dialog creation, to remove the item.
 */
final class DenyForgetCallback implements ForgetCallback {
    final DenyFragment fragment;
    final AppItem rule;

    DenyForgetCallback(DenyFragment denyFragment, AppItem appItem) {
        this.fragment = denyFragment;
        this.rule = appItem;
    }

    @Override
    public final void onForget() {
        fragment.manager.removeItem(rule);
    }
}
