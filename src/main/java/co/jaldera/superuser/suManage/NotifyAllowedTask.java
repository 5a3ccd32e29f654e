package co.jaldera.superuser.suManage;

/**
 * Hands the presenter's current list to the listener that has just registered.
 */
final class NotifyAllowedTask implements Runnable {
    final ManagePresenter manager;

    NotifyAllowedTask(ManagePresenter manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.allowedItems.size() > 0) {
            manager.allowedListener.onLoaded(manager.allowedItems);
        } else {
            manager.allowedListener.onEmpty();
        }
    }
}
