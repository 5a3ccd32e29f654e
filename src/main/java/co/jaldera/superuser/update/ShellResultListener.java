/*
 * Reports a single result for one marked root command. The first output line that holds the marker
 * and is not the echoed command detaches this listener, then reports true only if that line
 * contains the marker followed by " OK".
 */
package co.jaldera.superuser.update;

import cn.seltavex.framework.callback.ResultCallback;
import cn.seltavex.framework.shell.Shell;
import cn.seltavex.framework.shell.ShellCallback;

/** 等 Root shell 打印 "<marker> OK" 或 "<marker> FAIL"，报告结果 */
final class ShellResultListener implements ShellCallback {
	final Shell shell;
	final String marker;
	final ResultCallback callback;

	ShellResultListener(Shell shell, String marker, ResultCallback callback) {
		this.shell = shell;
		this.marker = marker;
		this.callback = callback;
	}

	@Override public final void onLine(String line) {
		// 跳过回显的命令本身
		if (line.contains(marker) && !line.contains("echo")) {
			// Removed before reporting, so later marked lines cannot report a second time.
			shell.removeListener(this);
			callback.onResult(line.contains(marker + " OK"));
		}
	}

	@Override public final void onClosed() {
		// A shell that closes before the marker line appears counts as failure.
		callback.onResult(false);
	}
}
