package co.jaldera.gamecenter;

import static co.jaldera.gamecenter.GameCenterTest.visible;
import static co.jaldera.gamecenter.GameCenterTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import co.jaldera.gamecenter.utils.collection.CollectionManager;
import co.jaldera.gamecenter.view.common.listing.AppItem;
import co.jaldera.gamecenter.view.main.ActMain;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The side menu's pages, from the menu of the game center, with the stand-in server as the app's proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuPagesTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        for (Class<?> type : new Class<?>[] { AppMain.class, CollectionManager.class }) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = StubServer.create(new File("stubs/server/data"), 0).start().useAsProxy();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static FragmentActivity openEntry(int entry) {
        FragmentActivity main = Robolectric.buildActivity(ActMain.class).setup().get();
        main.findViewById(IdResources.btn_menu).performClick();
        main.findViewById(entry).performClick();
        return main;
    }

    private static CollectionManager favourites() {
        return CollectionManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void favouritesListsTheSavedAppsFromTheServerAndRemoveDropsOne() throws Exception {
        favourites().add(103);
        favourites().add(101);
        FragmentActivity main = openEntry(IdResources.btn_collection);
        View content = main.findViewById(IdResources.frag_content);
        waitFor("two favourites", () -> visible(content, IdResources.listview_common) != null);
        ExpandableListView list = (ExpandableListView) content.findViewById(IdResources.listview_common);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("仙境物语", ((AppItem) list.getExpandableListAdapter().getGroup(0)).name);
        assertEquals("星际远征", ((AppItem) list.getExpandableListAdapter().getGroup(1)).name);

        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor("the first row's buttons", () -> visible(content, IdResources.btn_uninstall) != null);
        visible(content, IdResources.btn_uninstall).performClick();
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("星际远征", ((AppItem) list.getExpandableListAdapter().getGroup(0)).name);
        assertEquals(1, favourites().queryAll().size());
        assertTrue(favourites().exists(101));
    }

    @Test
    public void favouritesWithNoneSavedShowsTheEmptyViewWithoutAsking() throws Exception {
        server.stop();
        FragmentActivity main = openEntry(IdResources.btn_collection);
        View content = main.findViewById(IdResources.frag_content);
        waitFor("a state view", () -> visible(content, IdResources.widget_no_collection) != null
                || visible(content, IdResources.layout_no_net) != null);
        assertNull(visible(content, IdResources.layout_no_net));
    }

    @Test
    public void favouritesKeepTheLatestFifty() {
        for (long id = 100; id > 50; id--) {
            favourites().add(id);
        }
        favourites().add(200);
        assertEquals(50, favourites().queryAll().size());
        assertFalse(favourites().exists(100));
        assertTrue(favourites().exists(99));
        assertTrue(favourites().exists(51));
        assertTrue(favourites().exists(200));
    }
}
