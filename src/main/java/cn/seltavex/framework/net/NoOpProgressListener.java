/*
 * Do-nothing listener, shared as ProgressListener.NO_OP by downloads that ignore progress.
 */
package cn.seltavex.framework.net;

final class NoOpProgressListener implements ProgressListener {

    @Override
    public final void onProgress() {
        // ignore
    }

}
