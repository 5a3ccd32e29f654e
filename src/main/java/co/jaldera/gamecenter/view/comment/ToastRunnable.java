/*
 * When run, shows a toast with the stored message on the fragment's activity, so the toast can be
 * posted and shown later.
 */
package co.jaldera.gamecenter.view.comment;

import co.jaldera.framework.utils.common.ToastUtils;

final class ToastRunnable implements Runnable {
    final CommentFragment fragment;
    final String message;

    ToastRunnable(CommentFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtils.show(fragment.getActivity(), message);
    }
}
