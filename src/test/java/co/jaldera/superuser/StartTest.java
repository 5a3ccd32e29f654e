/*
 * Launches the start activity through StandIn.start() while the server from StandIn.server() runs,
 * then checks the screen title and the three tab titles of the tab indicator. The server is
 * stopped in a finally block, so a failed assertion inside launch() still releases it.
 */
package co.jaldera.superuser;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsRootTabWithItsThreeTabs() throws Exception {
        // The start's jobs ask downloads.example: the stand-in answers them, not the network.
        stubserver.StubServer server = StandIn.server();
        try {
            launch();
        } finally {
            server.stop();
        }
    }

    private void launch() throws Exception {
        Activity activity = StandIn.start();
        // Runs the work queued on the main looper during start before any view is read, so views
        // set by posted tasks are already in place.
        ShadowLooper.idleMainLooper();

        assertEquals("Root 授权", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        TabPageIndicator indicator = (TabPageIndicator) activity.findViewById(R.id.indicator_tab);
        // The indicator's first child is the group holding one TextView per tab; each title ends
        // in a count in parentheses, zero in all three on a fresh start.
        android.view.ViewGroup tabs = (android.view.ViewGroup) indicator.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("允许(0)", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("拒绝(0)", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("询问(0)", ((TextView) tabs.getChildAt(2)).getText().toString());
    }
}
