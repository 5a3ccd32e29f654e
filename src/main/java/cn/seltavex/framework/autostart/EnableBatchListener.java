package cn.seltavex.framework.autostart;

import cn.seltavex.framework.shell.Shell;
import cn.seltavex.framework.shell.ShellCallback;

final class EnableBatchListener implements ShellCallback {

    final AutoStartManagerImpl manager;
    final Shell shell;
    final BatchCallback callback;
    final int total;
    int completed;

    EnableBatchListener(AutoStartManagerImpl manager, Shell shell, BatchCallback callback, int total) {
        this.manager = manager;
        this.shell = shell;
        this.callback = callback;
        this.total = total;
        this.completed = 0;
    }

    @Override
    public final void onClosed() {
        // A shell that closes before the final marker reports failure.
        callback.onFailure();
    }

    @Override
    public final void onLine(String line) {
        // Lines containing echo are skipped, so only printed markers count. The final marker
        // removes this listener.
        if (line.contains("Enable BootAutoPackageComplete") && !line.contains("echo")) {
            this.shell.removeListener(this);
            callback.onSuccess();
        } else if (line.contains("Enable A Package") && !line.contains("echo")) {
            // completed starts at 0, so the first call reports 1 of total.
            callback.onProgress(++this.completed, this.total);
        }
    }

}
