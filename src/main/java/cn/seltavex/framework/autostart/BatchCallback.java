package cn.seltavex.framework.autostart;

public interface BatchCallback {
    /**
     * Shared callback that ignores every event, for callers needing no feedback.
     */
    BatchCallback NO_OP = new NoOpBatchCallback();

    public void onSuccess();

    public void onProgress(int current, int total);

    public void onFailure();

}
