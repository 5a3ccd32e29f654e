package cn.seltavex.framework.autostart;

import cn.seltavex.framework.shell.Shell;
import cn.seltavex.framework.shell.ShellCallback;

final class DisableBatchListener implements ShellCallback {

    final AutoStartManagerImpl manager;
    final Shell shell;
    final BatchCallback callback;
    final int total;
    private int completed;

    DisableBatchListener(AutoStartManagerImpl manager, Shell shell, BatchCallback callback, int total) {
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
        if (line.contains("Disable BootAutoPackageComplete") && !line.contains("echo")) {
            this.shell.removeListener(this);
            callback.onSuccess();
        } else if (line.contains("Disable A Package") && !line.contains("echo")) {
            // Pre-increment makes the first reported step 1, ending at total.
            callback.onProgress(++this.completed, this.total);
        }
    }

}
