/*
 * Robolectric UI tests that drive ActMain against a StubServer and check what its tabs, grids,
 * lists and side menu show as pages arrive. Each test gets its own server in the before step and
 * stops it in the after step, so a test that stops the server early must store a new one in the
 * field. The static helpers poll the main looper until a condition holds, and find the copy of a
 * view id that is on screen. MenuPagesTest imports two of these helpers.
 */
package co.jaldera.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import co.jaldera.gamecenter.view.common.listing.AppItem;
import co.jaldera.gamecenter.view.main.ActMain;
import co.jaldera.superuser.StandIn;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameCenterTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Each round first runs the tasks queued on the main looper, so results handed back to the UI
     * thread are applied before the check. After 200 rounds with a 50 ms sleep, it gives up and
     * fails with the given label.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Hidden copies of the list are skipped. A list not on screen yet, or one with no adapter set,
     * counts as 0, so waitFor can poll this before the page loads.
     */
    static int count(Activity activity, int listId) {
        AdapterView<?> list = (AdapterView<?>) visible(activity.findViewById(IdResources.frag_content), listId);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The view of that id under root that is shown on screen (the pager keeps hidden pages too). */
    static View visible(View root, int id) {
        // Searches depth-first, parent before children. isShown is false when the view or any
        // ancestor is hidden, so hidden pager pages are searched but never matched, and the first
        // shown match wins.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = visible(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void gameButtonOpensHomeWithBannersAndPagedGrid() throws Exception {
        // The bottom-bar game button must start ActMain. The test checks the component of that
        // intent and then builds ActMain from the same intent.
        Activity start = StandIn.start();
        start.findViewById(co.jaldera.superuser.R.id.bottombar_game_palyer).performClick();

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(ActMain.class.getName(), next.getComponent().getClassName());
        FragmentActivity main = Robolectric.buildActivity(ActMain.class, next).setup().get();

        // Page 1 of the home grid holds 12 items. The banner indicator holds one child per banner,
        // 3 here.
        waitFor("home grid page 1", () -> count(main, IdResources.gridview_common) == 12);
        waitFor("banners", () -> ((ViewGroup) main.findViewById(IdResources.group_indicator)).getChildCount() == 3);
        // Scrolling far past the content must load page 2 (4 more items, 16 in all) and show the
        // bottom text.
        main.findViewById(IdResources.scroll_home).scrollTo(0, 100000);
        waitFor("home grid page 2", () -> count(main, IdResources.gridview_common) == 16);
        assertTrue(main.findViewById(IdResources.bottom_txt_view).isShown());

        // Row 5 is passed as the convert view for position 0, so the adapter must rebind the
        // reused row with position 0's name.
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(IdResources.gridview_common);
        TextView first = (TextView) grid.getChildAt(0).findViewById(IdResources.txt_name);
        View recycled = grid.getAdapter().getView(0, grid.getChildAt(5), grid);
        assertEquals(first.getText(), ((TextView) recycled.findViewById(IdResources.txt_name)).getText());
    }

    /**
     * Throws if the list is not shown, so call it only after a count wait.
     */
    static long firstId(Activity activity) {
        AdapterView<?> list = (AdapterView<?>) visible(activity.findViewById(IdResources.frag_content), IdResources.listview_common);
        return ((AppItem) list.getAdapter().getItem(0)).id;
    }

    @Test
    public void rankListLoadsEachPageOnScrollToItsEnd() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(ActMain.class).setup().get();
        main.findViewById(IdResources.tab_rank).performClick();
        // The rank list loads 8 rows per page and starts with app 201.
        waitFor("page 1", () -> count(main, IdResources.listview_common) == 8);
        assertEquals(201, firstId(main));
        // Runs two rounds: each scroll to the bottom adds a page of 8, going from 8 to 16 and then
        // to 24. expected is a final copy because the lambda needs an effectively final value.
        for (int rows = 16; rows <= 24; rows += 8) {
            visible(main.findViewById(IdResources.frag_content), IdResources.group_loaded).scrollTo(0, 100000);
            final int expected = rows;
            waitFor("next page", () -> count(main, IdResources.listview_common) == expected);
        }
        waitFor("end of list", () -> visible(main.findViewById(IdResources.frag_content), IdResources.bottom_txt_view) != null);
    }

    @Test
    public void categoryTapOpensItsListsAndBackReturns() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(ActMain.class).setup().get();
        main.findViewById(IdResources.tab_category).performClick();
        waitFor("categories", () -> count(main, IdResources.gridview_common) == 4);
        AdapterView<?> categories = (AdapterView<?>) main.findViewById(IdResources.gridview_common);
        // Taps the second category (position 1, row id 2). Its list opens with 5 rows, first app
        // 106, and a back button that returns to the 4 categories and then hides.
        categories.performItemClick(categories.getChildAt(1), 1, 2);
        waitFor("the category's most downloaded list", () -> count(main, IdResources.listview_common) == 5);
        assertEquals(106, firstId(main));
        assertTrue(main.findViewById(IdResources.btn_back).isShown());

        main.findViewById(IdResources.btn_back).performClick();
        waitFor("categories again", () -> count(main, IdResources.gridview_common) == 4);
        assertFalse(main.findViewById(IdResources.btn_back).isShown());
    }

    @Test
    public void menuOpensClosesAndOpensItsPagesOverTheTab() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(ActMain.class).setup().get();
        View menu = main.findViewById(IdResources.frag_menu);
        main.findViewById(IdResources.btn_menu).performClick();
        // Asserted without idling the looper, so each toggle must take effect within the click.
        assertTrue(menu.isShown());
        main.findViewById(IdResources.btn_menu).performClick();
        assertFalse(menu.isShown());

        main.findViewById(IdResources.btn_menu).performClick();
        main.findViewById(IdResources.btn_about).performClick();
        // The queued page swap must run before the menu hides and the back button shows. Pressing
        // back then shows the menu button again.
        ShadowLooper.idleMainLooper();
        assertFalse(menu.isShown());
        assertTrue(main.findViewById(IdResources.btn_back).isShown());
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(IdResources.btn_menu).isShown());
    }

    @Test
    public void listWithoutServerShowsNoNetworkAndTapRetries() throws Exception {
        // Stopped before the activity is built, so the soft tab's first request fails.
        server.stop();
        FragmentActivity main = Robolectric.buildActivity(ActMain.class).setup().get();
        main.findViewById(IdResources.tab_soft).performClick();
        View content = main.findViewById(IdResources.frag_content);
        waitFor("no-network view", () -> visible(content, IdResources.layout_no_net) != null);

        // The new server goes into the field so the after step stops it. Tapping the no-network
        // view must request again and load page 1.
        server = StandIn.server();
        visible(content, IdResources.layout_no_net).performClick();
        waitFor("page 1", () -> count(main, IdResources.listview_common) == 8);
    }
}
