package cn.seltavex.framework.autostart;

import cn.seltavex.framework.callback.ResultCallback;
import cn.seltavex.framework.shell.Shell;
import cn.seltavex.framework.shell.ShellCallback;

final class EnableSingleListener implements ShellCallback {

    final AutoStartManagerImpl manager;
    final Shell shell;
    final ResultCallback callback;

    EnableSingleListener(AutoStartManagerImpl manager, Shell shell, ResultCallback callback) {
        this.manager = manager;
        this.shell = shell;
        this.callback = callback;
    }

    @Override
    public final void onClosed() {
        // A shell that closes before the marker appears reports failure.
        callback.onResult(false);
    }

    @Override
    public final void onLine(String line) {
        // Lines containing echo are skipped, so an echoed copy of the command is not taken as its
        // output.
        if (line.contains("Enable BootAutoPackageComplete") && !line.contains("echo")) {
            this.shell.removeListener(this);
            callback.onResult(true);
        }
    }

}
