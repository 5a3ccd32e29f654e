/*
 * A LoadProgressListener that ignores all three callbacks, so calls on it have no effect.
 */
package co.jaldera.superuser.suManage;

final class EmptyLoadProgressListener implements LoadProgressListener {
    @Override
    public void onReset() {
    }

    @Override
    public void onHideProgress() {
    }

    @Override
    public void onListsUpdated() {
    }
}
