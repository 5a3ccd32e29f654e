package co.jaldera.superuser.bootManage.controller;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * The device parts of the boot tab's tests (README, "Boot tab"). The su stand-in is at /system/xbin/su, a link to
 * stubs/device/su, only while a rooted test runs; the forked JVM finds it first on its PATH (pom.xml). The pm
 * stand-in records each command in $PM_LOG; this device applies each recorded line to Robolectric's PackageManager,
 * as a device's pm leaves it, and confirms it in $PM_LOG.done, which the pm stand-in waits for. Each test starts
 * with a fresh root shell.
 */
public final class Device implements Closeable {

    static final File SU = new File("/system/xbin/su");

    final File log = new File(System.getenv("PM_LOG"));
    final File done = new File(log.getPath() + ".done");
    private final boolean hadSu = SU.exists();
    private final PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
    private final Thread applier = new Thread(this::apply);
    private volatile boolean open = true;

    public Device(boolean rooted) throws Exception {
        reset();
        setSu(rooted);
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), new byte[0]);
        Files.write(done.toPath(), new byte[0]);
        applier.start();
    }

    /** The commands that pm was given, in order. */
    public List<String> commands() throws IOException {
        return Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
    }

    private void apply() {
        int applied = 0;
        try {
            while (open) {
                // Whole lines only: pm may be writing the last one.
                String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
                String[] lines = text.substring(0, text.lastIndexOf('\n') + 1).split("\n", -1);
                for (; applied < lines.length - 1; applied++) {
                    String[] command = lines[applied].split(" ");
                    packageManager.setComponentEnabledSetting(ComponentName.unflattenFromString(command[1]),
                            command[0].equals("disable") ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                                    : PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    try (FileWriter out = new FileWriter(done, true)) {
                        out.write(lines[applied] + "\n");
                    }
                }
                Thread.sleep(20);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setSu(boolean present) throws IOException {
        Files.deleteIfExists(SU.toPath());
        if (present) {
            SU.getParentFile().mkdirs();
            Files.createSymbolicLink(SU.toPath(), new File("stubs/device/su").getAbsoluteFile().toPath());
        }
    }

    /** Ends the root shell's su (its input ends); drops the autostart singleton (TestSupport.Reset, the others). */
    private static void reset() throws Exception {
        Field shell = field("cn.seltavex.framework.shell.RootShell", "instance");
        Closeable input = shell.get(null) == null ? null
                : (Closeable) field("cn.seltavex.framework.shell.RootShell", "writer").get(shell.get(null));
        if (input != null) {
            input.close();
        }
        shell.set(null, null);
        field("cn.seltavex.framework.autostart.AutoStartManagerImpl", "instance").set(null, null);
    }

    private static Field field(String type, String name) throws Exception {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Override
    public void close() throws IOException {
        open = false;
        try {
            reset();
            applier.join();
        } catch (Exception e) {
            throw new IOException(e);
        }
        setSu(hadSu);
        Files.deleteIfExists(done.toPath());
    }
}
