package cn.seltavex.framework.shell;

/**
 * Output is not returned by write; it arrives asynchronously through ShellCallback, and failures
 * are reported through onClosed.
 */
public interface Shell {
    /**
     * check whether the {@code Shell} instance is ready.
     * 
     * @return true is the instance is ready; otherwise false
     */
    boolean isReady();

    /**
     * add a listener to listen the shell's inputStream/outputStream.if the listener to be
     * added is already there, nothing will happen.
     * 
     * @param shellCallback
     */
    void addListener(ShellCallback shellCallback);

    /**
     * remove the listener. no more listening.
     * 
     * @param shellCallback
     */
    void removeListener(ShellCallback shellCallback);

    /**
     * write the specified command to the outputStream of the {@code BufferedOutputStream}.
     * 
     * @param command
     *            The specified command to be written.
     */
    void write(String command);
}
