/*
 * Three load-progress hooks, plus a shared NO_OP instance.
 */
package co.jaldera.superuser.suManage;

interface LoadProgressListener {
    LoadProgressListener NO_OP = new EmptyLoadProgressListener();

    void onReset();

    void onHideProgress();

    void onListsUpdated();
}
