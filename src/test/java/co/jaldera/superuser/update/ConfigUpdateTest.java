/*
 * Checks how su.conf from DownloadsSite reaches the config path. The first start downloads it. A
 * second start asks only for su.md5, does not download su.conf again, and hides a whitelisted app
 * from the Allow tab. A local file that differs from the served one is fetched again by
 * ConfigUpdater.updateConfig and is then not stale. Request counts come from DownloadsSite.served,
 * per path.
 */
package co.jaldera.superuser.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.jaldera.superuser.R;
import co.jaldera.superuser.StandIn;
import co.jaldera.superuser.config.ConfigFiles;
import co.jaldera.superuser.policy.PolicyDao;
import co.jaldera.superuser.policy.UidPolicy;
import stubserver.DownloadsSite;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigUpdateTest {

    private static final String CONF = "/app/config/su.conf";
    private static final String MD5 = "/app/config/su.md5";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The app's config file, compared byte for byte with the served su.conf.
     */
    private final File config = new File(ConfigFiles.configPath(context));
    private StubServer server;
    private DownloadsSite downloads;

    @Before
    public void startStandIn() throws Exception {
        StandIn.newProcess();
        server = StandIn.server();
        downloads = StandIn.downloads(server);
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /**
     * Text of the first tab, the Allow tab, whose label holds the count of allowed rules.
     */
    private static String allowTab(Activity activity) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator_tab)).getChildAt(0);
        return ((TextView) tabs.getChildAt(0)).getText().toString();
    }

    /**
     * Saves an allow rule with the package name also used as the app name. The command and target
     * keep UidPolicy's defaults.
     */
    private void allow(int uid, String packageName) {
        UidPolicy policy = new UidPolicy();
        policy.uid = uid;
        policy.packageName = packageName;
        policy.appName = packageName;
        policy.policy = "allow";
        PolicyDao.savePolicy(context, policy);
    }

    @Test
    public void firstStartDownloadsTheListsThatLeaveAWhitelistedAppOutAndASecondStartDownloadsNothing() throws Exception {
        allow(10001, "com.example.trusted");
        allow(10002, "com.example.other");
        byte[] served = Files.readAllBytes(StandIn.data("app/config/su.conf").toPath());

        Activity first = StandIn.start();
        // Waits on the length only; the bytes are compared once it matches.
        StandIn.await("su.conf in the config path", 10000, () -> config.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(config.toPath()));
        // On the first start both allow rules are counted. The second start below shows one, once
        // the downloaded lists are applied.
        assertEquals("允许(2)", allowTab(first));
        int downloaded = downloads.served(CONF);
        int compared = downloads.served(MD5);

        StandIn.back(first);
        Activity second = StandIn.start();
        StandIn.await("the whitelist applied", 10000, () -> allowTab(second).equals("允许(1)"));
        // Waits for a new su.md5 request, then 500 ms more, so a su.conf download started after
        // the compare would show in the count.
        StandIn.await("the MD5 compare", 10000, () -> downloads.served(MD5) > compared);
        Thread.sleep(500);
        assertEquals(downloaded, downloads.served(CONF));
    }

    @Test
    public void aLocalConfigThatDiffersFromTheServersIsDownloadedAgain() throws Exception {
        byte[] served = Files.readAllBytes(StandIn.data("app/config/su.conf").toPath());
        // A short local config whose content and length differ from the served file.
        Files.write(config.toPath(), "<data><for>co.jaldera.superuser</for></data>".getBytes());

        ConfigUpdater.updateConfig(context);
        StandIn.await("su.conf downloaded again", 10000, () -> config.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(config.toPath()));
        // isConfigStale is false once the local file matches the served one.
        assertFalse(ConfigUpdater.isConfigStale(context));
    }
}
