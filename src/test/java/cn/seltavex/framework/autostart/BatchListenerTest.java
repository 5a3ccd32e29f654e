/*
 * Feeds scripted shell output lines to the two batch listeners. Every progress, success and
 * failure callback, and every listener removal, is recorded in one events list, so the asserted
 * order shows how they interleave. The fake shell does nothing except record removeListener calls.
 */
package cn.seltavex.framework.autostart;

import static org.junit.Assert.assertEquals;

import cn.seltavex.framework.shell.Shell;
import cn.seltavex.framework.shell.ShellCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The batch progress parsing: the shell's output lines as the deny-all and allow-all scripts print them. */
public class BatchListenerTest {

    private final List<String> events = new ArrayList<>();

    private final Shell shell = new Shell() {
        public boolean isReady() {
            return true;
        }

        public void addListener(ShellCallback listener) {
        }

        public void removeListener(ShellCallback listener) {
            events.add("removed");
        }

        public void write(String command) {
        }
    };

    private final BatchCallback callback = new BatchCallback() {
        public void onSuccess() {
            events.add("success");
        }

        public void onProgress(int current, int total) {
            events.add(current + "/" + total);
        }

        public void onFailure() {
            events.add("failure");
        }
    };

    @Test
    public void printedMarkersCountProgressAndEndTheBatchWhileEchoedCommandsDoNot() {
        // Two packages are expected. Of the six lines, the echoed commands and the component-state
        // line do not count. Each printed "Disable A Package" adds a step (1/2, then 2/2), and the
        // printed completion marker removes the listener before success is reported.
        ShellCallback deny = new DisableBatchListener(null, shell, callback, 2);
        for (String line : Arrays.asList("echo 'Disable A Package'", "Component {a/a.Boot} new state: disabled",
                "Disable A Package", "echo 'Disable BootAutoPackageComplete'", "Disable A Package",
                "Disable BootAutoPackageComplete")) {
            deny.onLine(line);
        }
        assertEquals(Arrays.asList("1/2", "2/2", "removed", "success"), events);

        events.clear();
        // Three steps are expected, but these three lines give only two progress events.
        ShellCallback allow = new EnableBatchListener(null, shell, callback, 3);
        for (String line : Arrays.asList("Enable A Package", "Disable A Package", "Enable A Package")) {
            allow.onLine(line);
        }
        // Closing before the total is reached reports failure, and no removal is recorded.
        allow.onClosed();
        assertEquals(Arrays.asList("1/3", "2/3", "failure"), events);
    }
}
