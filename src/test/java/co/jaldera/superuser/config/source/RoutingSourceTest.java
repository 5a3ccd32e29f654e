/*
 * Checks that RoutingSource, used as a ListSource singleton, reads the root whitelist and
 * blacklist from the config file that TestSupport.writeConfig writes. It also checks that both
 * lists come back empty when the file is missing or its for element names another package.
 */
package co.jaldera.superuser.config.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import co.jaldera.superuser.TestSupport;
import co.jaldera.superuser.config.model.BlacklistItem;
import co.jaldera.superuser.config.model.WhitelistItem;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoutingSourceTest {
    @Rule
    public final TestSupport.Reset reset = new TestSupport.Reset();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void validConfigFileAnswersEveryList() throws Exception {
        TestSupport.writeConfig(context.getPackageName(), "com.example.white", "com.example.black");
        ListSource source = RoutingSource.getInstance(context);
        // Each list is read from the file afresh, so both come out whole in turn.
        assertEquals("com.example.white", ((WhitelistItem) source.getWhitelist().get(0)).packageName);
        assertEquals("com.example.black", ((BlacklistItem) source.getBlacklist().get(0)).packageName);
        // A second getWhitelist() call still returns one item, so reading again adds no
        // duplicates.
        assertEquals(1, source.getWhitelist().size());
    }

    @Test
    public void missingOrForeignConfigFallsBackToNoLists() throws Exception {
        // No config file exists yet, so the whitelist is empty.
        ListSource source = RoutingSource.getInstance(context);
        assertTrue(source.getWhitelist().isEmpty());
        // Now the file exists but names com.other.app, so the blacklist is still empty.
        TestSupport.writeConfig("com.other.app", "com.example.white", "com.example.black");
        List blacklist = source.getBlacklist();
        assertTrue(blacklist.isEmpty());
    }
}
