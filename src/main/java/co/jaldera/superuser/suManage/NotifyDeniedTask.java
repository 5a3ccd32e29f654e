package co.jaldera.superuser.suManage;

/**
 * Hands the presenter's current list to the listener that has just registered.
 */
final class NotifyDeniedTask implements Runnable {
    final ManagePresenter manager;

    NotifyDeniedTask(ManagePresenter manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.deniedItems.size() > 0) {
            manager.deniedListener.onLoaded(manager.deniedItems);
        } else {
            manager.deniedListener.onEmpty();
        }
    }
}
