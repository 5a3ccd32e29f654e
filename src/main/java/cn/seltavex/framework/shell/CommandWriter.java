/*
 * Writes one command's bytes to the root shell's stdin and flushes them. RootShell runs it on its
 * single-thread executor, so commands go out in the order they were submitted. If the write fails,
 * it tells each listener through onClosed, newest first, and then closes the shell.
 */
package cn.seltavex.framework.shell;

import java.io.IOException;

final class CommandWriter implements Runnable {

    final RootShell shell;
    final String command;

    CommandWriter(final RootShell shell, final String command) {
        this.shell = shell;
        this.command = command;
    }

    @Override
    public final void run() {
        try {
            // No newline is added; the shell runs the command only once the caller's string
            // supplies one.
            this.shell.writer.write(this.command.getBytes());
            this.shell.writer.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
            for (int i = this.shell.listeners.size() - 1; i >= 0; --i) {
                final ShellCallback shellCallback = (ShellCallback) this.shell.listeners.get(i);
                if (shellCallback != null) {
                    shellCallback.onClosed();
                }
            }
            shell.close();
        }
    }
}
