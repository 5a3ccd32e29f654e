package cn.seltavex.framework.autostart;

/**
 * Holds no state, so the single NO_OP instance serves every caller.
 */
final class NoOpBatchCallback implements BatchCallback {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onProgress(int current, int total) {
    }

    @Override
    public void onFailure() {
    }
}
