/*
 * Checks the hourly alarm that StandIn.start() schedules: a firing checks for an update only when
 * the stored last check time is more than a day old. The test broadcasts the alarm's saved intent
 * three times. The last check is first an hour old, then over a day old, then just refreshed, and
 * each time the test counts requests to /app/update on the DownloadsSite. Each test gets a new
 * StandIn process and server, and the server is stopped afterwards.
 */
package co.jaldera.superuser.softspread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import co.jaldera.superuser.StandIn;
import co.jaldera.superuser.SharedPreferencesSettings;
import co.jaldera.superuser.config.AppConfig;
import co.jaldera.superuser.update.UpdateManager;
import stubserver.DownloadsSite;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DailyAlarmTest {

    /**
     * One hour in milliseconds. It is the alarm's expected repeat interval and the unit for the
     * check ages below.
     */
    private static final long HOUR = 3600000L;

    private final Application context = RuntimeEnvironment.getApplication();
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
    public void theStartsHourlyAlarmChecksForUpdatesOnlyWhenTheLastCheckIsOverADayOld() throws Exception {
        DownloadsSite site = StandIn.downloads(server);
        SharedPreferencesSettings.getInstance(context).setNeedCheckUpdate(false); // the start's own check is done
        StandIn.start();
        ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(HOUR, alarm.getIntervalMs());
        // The intent that the alarm's PendingIntent carries. Broadcasting it plays the part of the
        // alarm firing.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        AppConfig config = AppConfig.getInstance(context);
        long now = System.currentTimeMillis();

        config.setLastCheckTime(now - HOUR);
        context.sendBroadcast(fired);
        ShadowLooper.idleMainLooper();
        // Gives any background check 300 ms to show itself before the assertions that nothing
        // happened.
        Thread.sleep(300);
        assertEquals(now - HOUR, config.getLastCheckTime());
        assertNull(UpdateManager.getCurrentUpdate());

        // One second past 24 hours, so a check is due.
        config.setLastCheckTime(now - 24 * HOUR - 1000);
        context.sendBroadcast(fired);
        StandIn.await("the offered update", 5000, () -> UpdateManager.getCurrentUpdate() != null);
        assertEquals(2, UpdateManager.getCurrentUpdate().appVersion); // sqver in update.properties
        assertEquals(1, site.served("/app/update"));
        // The check stores a time no earlier than now. That is why the third firing finds the last
        // check fresh and the served count stays at 1.
        StandIn.await("the check time stored", 5000, () -> config.getLastCheckTime() >= now);

        context.sendBroadcast(fired);
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        assertEquals(1, site.served("/app/update"));
    }
}
