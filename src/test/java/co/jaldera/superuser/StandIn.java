package co.jaldera.superuser;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.seltavex.framework.download.DownloadManager;
import cn.seltavex.framework.task.DownloadStore;
import stubserver.DownloadsSite;
import stubserver.StubServer;

/** Test helper: the stand-in server as the app's HTTP proxy, the app's start as the launcher does it, bounded waits. */
public final class StandIn {

    public static StubServer server() throws IOException {
        return StubServer.create(new File("stubs/server/data"), 0).start().useAsProxy();
    }

    public static DownloadsSite downloads(StubServer server) {
        return server.site("downloads.example");
    }

    public static File data(String path) {
        return new File("stubs/server/data/downloads", path);
    }

    /** The app's singletons that keep a context or per-process state. */
    private static final String[] SINGLETONS = {
        "cn.seltavex.framework.download.DownloadManager.instance", "cn.seltavex.framework.task.DownloadStore.instance",
        "cn.seltavex.framework.install.InstallManager.instance", "cn.seltavex.framework.util.DeviceInfo.instance",
        "cn.seltavex.framework.net.HttpDownloader.instance", "cn.seltavex.framework.util.NotificationHelper.instance",
        "cn.seltavex.framework.shell.RootShell.instance", "co.jaldera.superuser.policy.PolicyService.instance",
        "co.jaldera.superuser.config.source.RoutingSource.instance", "co.jaldera.superuser.config.source.RemoteSource.instance",
        "co.jaldera.superuser.config.source.ProviderSource.instance", "co.jaldera.superuser.SharedPreferencesSettings.instance",
        "co.jaldera.superuser.config.AppConfig.instance", "co.jaldera.superuser.update.UpdateManager.currentUpdate",
        "co.jaldera.superuser.update.UpdateInfoListener.installer", "co.jaldera.superuser.softspread.StartAlarm.scheduled",
        "cn.seltavex.framework.autostart.AutoStartManagerImpl.instance", "co.jaldera.superuser.popoupSpread.SpreadManager.instance",
    };

    /**
     * Robolectric gives each test a new application but keeps the app's static fields: clears them, as a new process
     * starts without them, and creates the download manager again as the application does, waiting until it has read
     * its records (on a device that takes less than the time the first screen takes to come up).
     */
    public static void newProcess() throws Exception {
        for (String name : SINGLETONS) {
            int dot = name.lastIndexOf('.');
            Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
        DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        DownloadStore.getInstance(RuntimeEnvironment.getApplication()).executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    /** Starts the manifest's launcher activity. */
    public static Activity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launch).setup().get();
    }

    /** Leaves the app with BACK, as a user does, so that the next start is a new one. */
    public static void back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Runs the main looper until the condition holds, failing after the given time. */
    public static void await(String what, long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }
}
