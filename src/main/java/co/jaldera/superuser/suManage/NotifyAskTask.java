package co.jaldera.superuser.suManage;

/**
 * Hands the presenter's current list to the listener that has just registered.
 */
final class NotifyAskTask implements Runnable {
    final ManagePresenter manager;

    NotifyAskTask(ManagePresenter manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.askItems.size() > 0) {
            manager.askListener.onLoaded(manager.askItems);
        } else {
            manager.askListener.onEmpty();
        }
    }
}
