package cn.seltavex.framework.shell;

/**
 * Called on the shell's background threads, not on the main thread.
 */
public interface ShellCallback {

    /**
     * called with each line read from the shell.
     * 
     * @param line
     */
    void onLine(String line);

    /**
     * called when reading from or writing to the shell failed and the shell is closed.
     */
    void onClosed();
}
