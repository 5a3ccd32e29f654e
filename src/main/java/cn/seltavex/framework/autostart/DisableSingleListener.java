package cn.seltavex.framework.autostart;

import cn.seltavex.framework.callback.ResultCallback;
import cn.seltavex.framework.shell.Shell;
import cn.seltavex.framework.shell.ShellCallback;

final class DisableSingleListener implements ShellCallback {

    final ResultCallback callback;
    final Shell shell;
    final AutoStartManagerImpl manager;

    DisableSingleListener(AutoStartManagerImpl manager, ResultCallback callback, Shell shell) {
        this.manager = manager;
        this.callback = callback;
        this.shell = shell;
    }

    @Override
    public final void onClosed() {
        // A shell that closes before the marker reports failure.
        callback.onResult(false);
    }

    @Override
    public final void onLine(String line) {
        // Lines containing echo are skipped. The result is reported before this listener is
        // removed.
        if (line.contains("Disable BootAutoPackageComplete") && !line.contains("echo")) {
            callback.onResult(true);
            this.shell.removeListener(this);
        }
    }

}
