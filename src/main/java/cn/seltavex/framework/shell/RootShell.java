/*
 * Keeps one interactive su process and exposes it as a Shell. If an su binary exists at either
 * system path, openShell starts it, writes "id" and reads lines until one contains "uid=". The
 * shell is connected only if that line shows uid=0. It then keeps the process's stdin and stdout,
 * starts an OutputReader thread that passes each output line to the listeners, and lets write
 * queue commands as CommandWriter tasks on a single-thread executor. close releases the streams
 * and listeners and clears the static instance, so the next getInstance opens a new su session.
 */
package cn.seltavex.framework.shell;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class RootShell implements Shell {

    /**
     * Cleared by close, so the next getInstance builds a fresh shell.
     */
    private static Shell instance;
    /**
     * as an outputReader to read each line from shell and pass to each of the {@code ShellCallback} in {@link #listeners}
     */
    private OutputReader outputReader;
    /**
     * true if the shell is ready, otherwise false.
     */
    private boolean connected = false;
    /**
     * connecting and closing make isReady return false while openShell or close is running.
     */
    private boolean connecting = false;
    private boolean closing = false;
    /**
     * writer and reader are package-private for CommandWriter and OutputReader; they are null
     * until root is confirmed and again after close.
     */
    BufferedOutputStream writer;
    BufferedReader reader;
    /**
     * CopyOnWriteArrayList lets callbacks be added or removed while OutputReader and CommandWriter
     * iterate over it on their own threads. Entries are cast to ShellCallback when read.
     */
    List listeners = new CopyOnWriteArrayList();
    private RootShell() {
        // Opening runs in the constructor, so getInstance blocks until the id check ends or su
        // fails.
        this.openShell();
    }

    public static Shell getInstance() {
        if (instance == null) {
            instance = new RootShell();
        }
        return instance;
    }

    private synchronized void openShell() {
        this.connecting = true;
        // Resets streams, flags and listeners left by any earlier session before opening a new
        // one.
        this.close();
        try {
            // first, check if device is rooted
            Boolean rooted = (new File("/system/bin/su").exists())
                    || (new File("/system/xbin/su").exists());
            // With no su file at either path, the shell simply stays unconnected and no error is
            // raised.
            if (rooted) {
                // ok, now we try for an interactive shell
                boolean gotRoot = true;
                Process process = Runtime.getRuntime().exec("su");
                BufferedOutputStream stdin = new BufferedOutputStream(process.getOutputStream());
                // The "id" output shows which uid su granted.
                stdin.write("id\n".getBytes());
                stdin.flush();
                BufferedReader stdOut = new BufferedReader(new InputStreamReader(
                        process.getInputStream()));

                do {
                    String line = stdOut.readLine();
                    // If stdout ends before any uid line appears, the attempt ends with the
                    // process destroyed and connected still false.
                    if (line == null) {
                        process.destroy();
                        return;
                    }
                    // Earlier lines are skipped. For example, "uid=0(root) gid=0(root)" gives
                    // root, while "uid=2000(shell) ..." does not.
                    if (line.contains("uid=")) {
                        gotRoot = line.contains("uid=0");
                        break;
                    }
                } while (true);
                if (gotRoot) {
                    this.writer = stdin;
                    this.reader = stdOut;
                    this.connected = true;
                    this.outputReader = new OutputReader(this);
                    // The reader thread starts only after reader is stored, because it reads
                    // this.reader as soon as it runs.
                    this.outputReader.start();
                } else {
                    process.destroy();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            this.close();
        } finally {
            // Runs on every exit, including the early return, so isReady is not blocked forever.
            this.connecting = false;
        }
    }

    final void close() {
        closing = true;
        // Clearing the static makes later getInstance calls open a new process instead of reusing
        // this closed one.
        instance = null;
        try {
            this.connected = false;
            if (this.outputReader != null) {
                // stopReading only clears the flag that the thread checks between lines.
                this.outputReader.stopReading();
                this.outputReader = null;
            }
            if (this.reader != null) {
                try {
                    this.reader.close();
                } catch (IOException e) {
                } finally {
                    this.reader = null;
                }
            }
            if (this.writer != null) {
                try {
                    this.writer.close();
                } catch (IOException e) {
                } finally {
                    this.writer = null;
                }
            }
            // Listeners are dropped on close, so callers must add them again after a reopen.
            this.listeners.clear();
        } finally {
            closing = false;
        }
    }

    @Override
    public final void addListener(final ShellCallback shellCallback) {
        // Skipping duplicates makes each callback receive each line once.
        if (!listeners.contains(shellCallback)) {
            listeners.add(shellCallback);
        }
    }

    /** One argument of a command line: single-quoted, with any ' in it written as '\'', so the shell passes it unchanged. */
    public static String quote(String argument) {
        // For example, quote("it's") returns 'it'\''s'.
        return "'" + argument.replace("'", "'\\''") + "'";
    }

    @Override
    public final void write(final String command) {
        // Commands written while the shell is not ready are dropped without notice.
        if (this.isReady()) {
            this.executor.execute(new CommandWriter(this, command));
        }
    }

    /**
     * As an instance field it is set before the constructor body runs openShell, despite its
     * position.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public final boolean isReady() {
        final boolean connected = this.connected;
        if (closing || connecting) {
            return false;
        }
        return connected;
    }

    @Override
    public final void removeListener(final ShellCallback shellCallback) {
        if (listeners.contains(shellCallback)) {
            listeners.remove(shellCallback);
        }
    }

}
