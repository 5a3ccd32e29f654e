/*
 * Robolectric tests of the pages opened from ActMain's side menu. These are the favourites list,
 * which CollectionManager keeps in the gc_collection.db database and fills in from the StubServer,
 * the feedback form and its toasts, and the games, package files, about and settings pages. Before
 * each test, the static instance fields of AppMain and CollectionManager are cleared and a new
 * server is taken, so singletons and the favourites store start over. Each page is opened by
 * clicking the menu button and then an entry.
 */
package co.jaldera.gamecenter;

import static co.jaldera.gamecenter.GameCenterTest.visible;
import static co.jaldera.gamecenter.GameCenterTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.gamecenter.utils.PathUtils;
import co.jaldera.gamecenter.utils.collection.CollectionManager;
import co.jaldera.gamecenter.utils.request.CollectionSearchRequest;
import co.jaldera.gamecenter.view.common.listing.AppItem;
import co.jaldera.gamecenter.view.main.ActMain;
import co.jaldera.superuser.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.GameCenterSite;
import stubserver.StubServer;

/** The side menu's pages, from the menu of the game center, with the stand-in server as the app's proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuPagesTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        // Reflection writes null into the static field named instance on both classes, whatever
        // its access. That way getInstance builds a new object rather than returning one left by
        // an earlier test.
        for (Class<?> type : new Class<?>[] { AppMain.class, CollectionManager.class }) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = StandIn.server();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static FragmentActivity openEntry(int entry) {
        FragmentActivity main = Robolectric.buildActivity(ActMain.class).setup().get();
        open(main, entry);
        return main;
    }

    /** Opens the side menu's entry; returns the content area. */
    private static View open(FragmentActivity main, int entry) {
        // The menu must be open before its entry is clicked. Idling the looper afterwards lets the
        // page swap finish, so the returned frame holds the new page.
        main.findViewById(IdResources.btn_menu).performClick();
        main.findViewById(entry).performClick();
        ShadowLooper.idleMainLooper();
        return main.findViewById(IdResources.frag_content);
    }

    private static CollectionManager favourites() {
        return CollectionManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void favouritesListsTheSavedAppsFromTheServerAndRemoveDropsOne() throws Exception {
        // 103 is saved before 101. The page then lists 103's app as group 0 and 101's as group 1.
        favourites().add(103);
        favourites().add(101);
        FragmentActivity main = openEntry(IdResources.btn_collection);
        View content = main.findViewById(IdResources.frag_content);
        waitFor("two favourites", () -> visible(content, IdResources.listview_common) != null);
        ExpandableListView list = (ExpandableListView) content.findViewById(IdResources.listview_common);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("仙境物语", ((AppItem) list.getExpandableListAdapter().getGroup(0)).name);
        assertEquals("星际远征", ((AppItem) list.getExpandableListAdapter().getGroup(1)).name);

        // Clicking the first row brings out its buttons. Its uninstall button drops that app from
        // both the list and the store within the click, since nothing is waited for, leaving only
        // 101.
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
        // With the server stopped, any request would end on the no-network view. Waiting for
        // either view and then asserting that one is absent shows the page reached the empty view
        // without asking the server.
        server.stop();
        FragmentActivity main = openEntry(IdResources.btn_collection);
        View content = main.findViewById(IdResources.frag_content);
        waitFor("a state view", () -> visible(content, IdResources.widget_no_collection) != null
                || visible(content, IdResources.layout_no_net) != null);
        assertNull(visible(content, IdResources.layout_no_net));
    }

    @Test
    public void favouritesKeepTheLatestFifty() {
        // Saves ids 100 down to 51 (50 entries), then 200 as the 51st. The store keeps 50: it
        // drops 100, the first one saved, while 99, 51 and 200 stay.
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

    @Test
    public void anUnreadableStoreStopsNeitherAnAddNorTheFavouritesPageNorItsRequest() throws Exception {
        favourites().add(101);
        // Drops the table through a second connection to the store's file. After this, the next
        // add must not throw, the page must settle on the empty view, and the request must still
        // get a reply.
        RuntimeEnvironment.getApplication().openOrCreateDatabase("gc_collection.db", 0, null).execSQL("DROP TABLE collection");
        favourites().add(103);
        View content = openEntry(IdResources.btn_collection).findViewById(IdResources.frag_content);
        waitFor("the empty view", () -> visible(content, IdResources.widget_no_collection) != null);
        // A one-element array lets the anonymous callback hand its reply to the test. onFailure
        // leaves it null, so only a successful reply ends the wait.
        String[] reply = new String[1];
        new CollectionSearchRequest().send(new ResponseCallback() {
            public void onFailure() {}
            public void onSuccess(String content) { reply[0] = content; }
        });
        waitFor("the reply", () -> reply[0] != null);
    }

    /** Fills in the feedback form, submits it and waits for the toast that it should give. */
    private static void submit(FragmentActivity main, String content, String email, int expected) throws Exception {
        ((EditText) main.findViewById(IdResources.edit_content)).setText(content);
        ((EditText) main.findViewById(IdResources.edit_email)).setText(email);
        // The wait ends only when the latest toast equals the expected text, so any other toast
        // fails with a timeout labelled by that text.
        main.findViewById(IdResources.btn_submit).performClick();
        String text = main.getString(expected);
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackGivesTheFourOutcomesAndTheStandInStoresTheGoodOne() throws Exception {
        FragmentActivity main = openEntry(IdResources.btn_suggestion);
        // Four cases in order: empty content, empty email, the rejected "a@b", then a valid pair.
        submit(main, "", "a@b.com", StringResources.gc_suggest_no_content);
        submit(main, "好玩", "", StringResources.gc_suggest_no_email);
        submit(main, "好玩", "a@b", StringResources.error_suggestion_notemail);
        submit(main, "好玩", "player@example.com", StringResources.gc_suggest_done);
        // Only the valid pair reached the server. It is stored as one suggestion whose fields join
        // as content, then email.
        GameCenterSite site = server.site("api.gamecenter.example");
        assertEquals(1, site.suggestions.size());
        assertEquals("好玩 player@example.com", String.join(" ", site.suggestions.get(0)));
        // Once the server is stopped, the same valid form gives the failure toast.
        server.stop();
        submit(main, "好玩", "player@example.com", StringResources.error_suggestion);
    }

    @Test
    public void feedbackChecksTheNetworkFirstThenTheContent() throws Exception {
        FragmentActivity main = openEntry(IdResources.btn_suggestion);
        // The active network info is kept so it can be restored after going offline by setting it
        // to null.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Empty content while offline gives the no-network toast, so the network is checked first.
        // Back online, empty content with a bad email gives the no-content toast, so content is
        // checked before email.
        submit(main, "", "", StringResources.gc_suggest_no_net);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        submit(main, "", "a@b", StringResources.gc_suggest_no_content);
        assertTrue(((GameCenterSite) server.site("api.gamecenter.example")).suggestions.isEmpty());
    }

    /** The text of the first shown view of that id in the content area. */
    private static String text(View content, int id) {
        return ((TextView) visible(content, id)).getText().toString();
    }

    @Test
    public void theOtherEntriesOpenTheirPages() throws Exception {
        // Creates two empty files at the apk paths. Only the first package is then registered as
        // installed, with version 2.0 and a launcher activity.
        Context context = RuntimeEnvironment.getApplication();
        for (String name : new String[] { "com.example.starquest", "com.example.dragonvale" }) {
            new File(PathUtils.getApkPath(name)).getParentFile().mkdirs();
            new FileOutputStream(PathUtils.getApkPath(name)).close();
        }
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.starquest";
        game.versionName = "2.0";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "星际远征";
        shadowOf(context.getPackageManager()).installPackage(game);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = game.packageName;
        launcher.activityInfo.name = "com.example.starquest.Main";
        // The launcher entry is keyed to a MAIN intent with the launcher category, scoped to the
        // game's package, so that launching the game can resolve.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(game.packageName), launcher);

        FragmentActivity main = Robolectric.buildActivity(ActMain.class).setup().get();
        // The menu itself shows the games label, the storage usage text and the up-to-date text
        // without any page being opened.
        assertEquals("我的游戏", ((TextView) main.findViewById(IdResources.btn_game).findViewById(IdResources.txt_name)).getText());
        assertTrue(((TextView) main.findViewById(IdResources.txt_sdcardsize)).getText().toString().contains("已用/"));
        assertEquals("已是最新版本", ((TextView) main.findViewById(IdResources.txt_update)).getText());

        // The games page lists only the installed package, by label and version. Its button starts
        // an activity in that package.
        View content = open(main, IdResources.btn_game);
        assertEquals(1, ((ListView) visible(content, IdResources.listview_common)).getCount());
        assertEquals("星际远征 版本 2.0", text(content, IdResources.txt_name) + " " + text(content, IdResources.txt_extra));
        visible(content, IdResources.btn_download).performClick();
        assertEquals(game.packageName, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());

        // Back leaves each page before the next entry is opened.
        main.onBackPressed();
        // The packages page lists both files, installed or not, with the other package's file
        // first. Its button starts an ACTION_VIEW intent on that file's path.
        content = open(main, IdResources.btn_package);
        assertEquals(2, ((ListView) visible(content, IdResources.listview_common)).getCount());
        assertEquals("com.example.dragonvale.apk", text(content, IdResources.txt_name));
        visible(content, IdResources.btn_download).performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(PathUtils.getApkPath("com.example.dragonvale"), install.getData().getPath());

        main.onBackPressed();
        content = open(main, IdResources.btn_about);
        assertEquals(context.getString(co.jaldera.superuser.R.string.app_name) + " 版本 1.0",
                text(content, IdResources.txt_name) + " " + text(content, IdResources.txt_extra));

        main.onBackPressed();
        // Settings opens as SettingFragment in the content frame, with the back button shown.
        content = open(main, IdResources.btn_setting);
        assertTrue(main.findViewById(IdResources.btn_back).isShown());
        assertEquals("SettingFragment", main.getSupportFragmentManager().findFragmentById(IdResources.frag_content)
                .getClass().getSimpleName());
    }
}
