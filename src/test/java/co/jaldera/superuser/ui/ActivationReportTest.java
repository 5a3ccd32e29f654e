/*
 * Checks that starting the app sends an activation report for its own package to DownloadsSite's
 * /app/report about ten seconds later. It counts that package's reports just before the ten
 * seconds pass, then waits for one more.
 */
package co.jaldera.superuser.ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.jaldera.superuser.StandIn;
import stubserver.DownloadsSite;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ActivationReportTest {

    private StubServer server;

    @Before
    public void startStandIn() throws Exception {
        StandIn.newProcess();
        server = StandIn.server();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    @Test
    public void theStartReportsTheAppsActivationTenSecondsLater() throws Exception {
        DownloadsSite downloads = StandIn.downloads(server);
        String packageName = RuntimeEnvironment.getApplication().getPackageName();

        long started = System.currentTimeMillis();
        StandIn.start();
        // This start's report waits 10 s: the reports of earlier tests' starts have come before that.
        Thread.sleep(Math.max(0, started + 9500 - System.currentTimeMillis()));
        int before = downloads.reports(packageName);
        // Waits up to 10 s more, so a report that arrives between 9.5 s and about 19.5 s after the
        // start passes.
        StandIn.await("the activation report", 10000, () -> downloads.reports(packageName) > before);
    }
}
