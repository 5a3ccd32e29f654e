package cn.seltavex.framework.shell;

import java.io.IOException;

/**
 * read each line from the {@code BufferedReader} instance and apply it to each {@code ShellCallback} in
 * {@link RootShell#listeners}. <br>
 * <b>注意:</b><br>
 * set it {@link OutputReader#running} to false.you can stop this task by calling {@link #stopReading()}.
 */
final class OutputReader extends Thread {

    final RootShell shell;
    private boolean running = false;

    OutputReader(final RootShell shell) {
        super();
        this.shell = shell;
    }

    /**
     * Only clears the flag; a blocked readLine returns only when a line arrives or the stream is
     * closed.
     */
    final void stopReading() {
        this.running = false;
    }

    @Override
    public final void run() {
        super.run();
        try {
            while (this.running) {
                final String line = this.shell.reader.readLine();
                // End of stream ends the thread quietly: listeners get no onClosed and the shell
                // is not closed here.
                if (line == null) {
                    break;
                }

                // Listeners are called by index, newest first, with each line.
                for (int i = this.shell.listeners.size() - 1; i >= 0; --i) {
                    final ShellCallback shellCallback = (ShellCallback) this.shell.listeners
                            .get(i);
                    if (shellCallback != null) {
                        shellCallback.onLine(line);
                    }
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // A read failure is treated as a dead shell: listeners are told first, then close
            // clears them.
            for (int i = shell.listeners.size() - 1; i >= 0; --i) {
                final ShellCallback shellCallback = (ShellCallback) shell.listeners.get(i);
                if (shellCallback != null) {
                    shellCallback.onClosed();
                }
            }
            shell.close();
        }
    }

    @Override
    public final synchronized void start() {
        // Set before the thread starts, which tests it at once.
        this.running = true;
        super.start();
    }

}
