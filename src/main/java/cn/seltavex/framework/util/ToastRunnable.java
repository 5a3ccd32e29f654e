/*
 * Runs on the main looper. It creates and shows a long toast, then stores it in owner.toast so the
 * next showToast can cancel it.
 */
package cn.seltavex.framework.util;

import android.widget.Toast;

final class ToastRunnable implements Runnable {

    final NotificationHelper owner;
    final String message;

    ToastRunnable(final NotificationHelper owner, final String msg) {
        this.owner = owner;
        this.message = msg;
    }

    @Override
    public final void run() {
        this.owner.toast = Toast.makeText(this.owner.context, message, Toast.LENGTH_LONG);
        this.owner.toast.show();
    }
}
