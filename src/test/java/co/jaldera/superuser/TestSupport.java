package co.jaldera.superuser;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Test helpers. Every Robolectric test gets a new application and data folder, while the app's
 * singletons keep the previous application's context: reset() clears them before each test.
 */
public final class TestSupport {

    private static final String[] SINGLETONS = { "co.jaldera.superuser.policy.PolicyService",
            "co.jaldera.superuser.config.source.RoutingSource", "co.jaldera.superuser.config.source.RemoteSource",
            "co.jaldera.superuser.config.source.ProviderSource", "co.jaldera.superuser.SharedPreferencesSettings",
            "cn.seltavex.framework.util.NotificationHelper", "cn.seltavex.framework.download.DownloadManager",
            "cn.seltavex.framework.task.DownloadStore" };

    /** Rule: clears the singletons and points the app's HTTP at the stand-in server during the test. */
    public static final class Reset extends ExternalResource {
        private StubServer server;

        @Override
        protected void before() throws Exception {
            for (String name : SINGLETONS) {
                Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
            server = StandIn.server();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds (work is posted from background threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    /** The tab titles of a tabbed screen, joined by spaces. */
    public static String tabs(Activity activity) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator_tab)).getChildAt(0);
        String text = "";
        for (int i = 0; i < tabs.getChildCount(); i++) {
            text += ((TextView) tabs.getChildAt(i)).getText() + " ";
        }
        return text.trim();
    }

    /** Installs a package with the given uid and label. */
    public static void install(String packageName, int uid, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        Shadows.shadowOf(context.getPackageManager()).setPackagesForUid(uid, packageName);
        Shadows.shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(0xff3366cc));
    }

    /** Writes the config file (plain XML) for this app with the given root white- and blacklist. */
    public static void writeConfig(String forPackage, String whitelisted, String blacklisted) throws Exception {
        String xml = "<data><for>" + forPackage + "</for><root><whitelist><item pkg=\"" + whitelisted
                + "\"/></whitelist><blacklist><item pkg=\"" + blacklisted + "\"/></blacklist></root></data>";
        try (FileOutputStream out = new FileOutputStream(
                co.jaldera.superuser.config.ConfigFiles.configPath(RuntimeEnvironment.getApplication()))) {
            out.write(xml.getBytes("UTF-8"));
        }
    }
}
