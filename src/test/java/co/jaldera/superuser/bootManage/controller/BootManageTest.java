/*
 * Tests the boot-start screen reached from the launcher's bottom bar. setUp installs four apps
 * through PackageManager shadows, and three of them get a BOOT_COMPLETED receiver; Gamma's is
 * disabled. Each test creates a Device, rooted or not, and tearDown closes it. Device records the
 * pm commands the screen runs through su and applies them to the same PackageManager, so the lists
 * and tab counts reload from the changed state. awaitTabs pumps the main looper until the counted
 * tab titles match and loading is hidden; rows() then reads the labels from each list's
 * AppListAdapter.
 */
package co.jaldera.superuser.bootManage.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.superuser.R;
import co.jaldera.superuser.TestSupport;
import co.jaldera.superuser.bootManage.dialog.AllowAllDialog;
import co.jaldera.superuser.bootManage.dialog.DenyAllDialog;
import co.jaldera.superuser.bootManage.dialog.HelpDialog;
import co.jaldera.superuser.config.ConfigFiles;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The boot tab from the start: Alpha and Beta start at boot, Gamma's boot receiver is disabled, Delta has none.
 * Alpha's and Gamma's receivers are nested classes (a '$' in the name).
 */
@RunWith(RobolectricTestRunner.class)
public class BootManageTest {

    @Rule
    public final TestSupport.Reset reset = new TestSupport.Reset();

    private final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    private Device device;
    /**
     * Each install() takes the next uid, so Alpha gets 10001, Beta 10002, Gamma 10003 and Delta
     * 10004.
     */
    private int nextUid = 10001;

    @Before
    public void setUp() throws Exception {
        install("a.alpha", "Alpha", "a.alpha.Boot$Receiver");
        install("b.beta", "Beta", "b.beta.BootReceiver");
        install("c.gamma", "Gamma", "c.gamma.Boot$Receiver");
        // Disabled before the screen loads, so Gamma starts in the deny list.
        pm.setComponentEnabledSetting(new ComponentName("c.gamma", "c.gamma.Boot$Receiver"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Delta has no boot receiver and appears in neither list, so the counts of 2 and 1 cover
        // the other three apps.
        install("d.delta", "Delta", null);
    }

    @After
    public void tearDown() throws Exception {
        // Every test assigns device, so close() always has one to stop; it ends the applier thread
        // and puts back the su link as it was.
        device.close();
    }

    @Test
    public void tapDisablesOrEnablesTheAppsReceiversAndMovesTheRow() throws Exception {
        // Rooted: su is linked, so each tap's pm command reaches Device, which applies it and
        // confirms it.
        device = new Device(true);
        Activity screen = openFromStart();
        awaitTabs(screen, 2, 1);
        assertEquals(Arrays.asList("Alpha", "Beta"), rows(screen, R.id.listview_allow));
        assertEquals(Arrays.asList("Gamma"), rows(screen, R.id.listview_deny));

        // Tapping row 0 of the allow list, Alpha, disables its receiver. The component string
        // keeps the '$' of the nested class: a.alpha/a.alpha.Boot$Receiver.
        tap(screen, R.id.listview_allow, 0);
        awaitTabs(screen, 1, 2);
        assertEquals(Arrays.asList("disable a.alpha/a.alpha.Boot$Receiver"), device.commands());
        assertEquals(Arrays.asList("Beta"), rows(screen, R.id.listview_allow));
        // The moved app is placed after the rows already in the other list, so Alpha follows
        // Gamma.
        assertEquals(Arrays.asList("Gamma", "Alpha"), rows(screen, R.id.listview_deny));

        tap(screen, R.id.listview_deny, 0);
        awaitTabs(screen, 2, 1);
        // commands() returns every line so far, so index 1 is the command after Alpha's disable.
        assertEquals("enable c.gamma/c.gamma.Boot$Receiver", device.commands().get(1));
        assertEquals(Arrays.asList("Beta", "Gamma"), rows(screen, R.id.listview_allow));
    }

    @Test
    public void denyAllAndAllowAllSwitchEveryReceiverWithProgressAndReload() throws Exception {
        device = new Device(true);
        Activity screen = openFromStart();
        awaitTabs(screen, 2, 1);

        // On the allow page btn_switch opens DenyAllDialog; on the deny page it opens
        // AllowAllDialog.
        screen.findViewById(R.id.btn_switch).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DenyAllDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        awaitTabs(screen, 0, 3);
        // Deny-all sends commands only for the two enabled receivers; Gamma is already disabled
        // and gets none.
        assertEquals(Arrays.asList("disable a.alpha/a.alpha.Boot$Receiver", "disable b.beta/b.beta.BootReceiver"),
                device.commands());
        // The progress text is filled with the done count and the total, 2 and 2 here.
        assertEquals(screen.getString(R.string.act_bootManage_allDenyProgressTemplate, "2", "2"),
                ((TextView) screen.findViewById(R.id.txt_progress)).getText().toString());
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), rows(screen, R.id.listview_deny));

        ((ViewPager) screen.findViewById(R.id.viewpager_manage)).setCurrentItem(1, false);
        screen.findViewById(R.id.btn_switch).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AllowAllDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Allow-all then enables all three in list order, as the third to fifth commands,
        // subList(2, 5).
        awaitTabs(screen, 3, 0);
        assertEquals(Arrays.asList("enable a.alpha/a.alpha.Boot$Receiver", "enable b.beta/b.beta.BootReceiver",
                "enable c.gamma/c.gamma.Boot$Receiver"), device.commands().subList(2, 5));
        assertEquals(screen.getString(R.string.act_bootManage_allAllowProgressTemplate, "3", "3"),
                ((TextView) screen.findViewById(R.id.txt_progress)).getText().toString());
    }

    @Test
    public void withoutSuTheTapShowsTheUnrootToastAndTheListsStay() throws Exception {
        // Without su no pm command runs: a toast is shown, the counts stay 2 and 1, and the log
        // stays empty.
        device = new Device(false);
        Activity screen = openFromStart();
        awaitTabs(screen, 2, 1);

        tap(screen, R.id.listview_allow, 0);
        // Runs queued main-thread work so the toast is visible to ShadowToast.
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.act_bootManage_error_unroot), ShadowToast.getTextOfLatestToast());
        awaitTabs(screen, 2, 1);
        assertEquals(Arrays.asList("Alpha", "Beta"), rows(screen, R.id.listview_allow));
        assertEquals(Collections.emptyList(), device.commands());
    }

    @Test
    public void listLeavesOutTheConfigBootListsAndOwnPackageAndDeniesDisabledComponents() throws Exception {
        device = new Device(false);
        String own = RuntimeEnvironment.getApplication().getPackageName();
        // Writes this package's config with Alpha in the boot whitelist and Gamma in the boot
        // blacklist. Both are left out of both lists, so only Beta is allowed.
        Files.write(new File(ConfigFiles.configPath(RuntimeEnvironment.getApplication())).toPath(), ("<data><for>"
                + own + "</for><boot><whitelist><item pkg=\"a.alpha\"/></whitelist>"
                + "<blacklist><item pkg=\"c.gamma\"/></blacklist></boot></data>").getBytes(StandardCharsets.UTF_8));
        // The app's own package also gets a BOOT_COMPLETED receiver, yet it must not be listed.
        shadowOf(pm).addIntentFilterForReceiver(new ComponentName(own, "co.jaldera.superuser.softspread.AlarmReceiver"),
                new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
        install("e.epsilon", "Epsilon", "e.epsilon.BootReceiver");
        ComponentName service = new ComponentName("e.epsilon", "e.epsilon.SyncService");
        shadowOf(pm).addServiceIfNotPresent(service);
        // Epsilon's boot receiver stays enabled, but because its service is disabled, Epsilon is
        // put in the deny list.
        pm.setComponentEnabledSetting(service, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        Activity screen = openFromStart();
        // After those exclusions Beta and Epsilon remain, one in each list.
        awaitTabs(screen, 1, 1);
        assertEquals(Arrays.asList("Beta"), rows(screen, R.id.listview_allow));
        assertEquals(Arrays.asList("Epsilon"), rows(screen, R.id.listview_deny));
    }

    @Test
    public void helpButtonOpensTheHelpDialog() throws Exception {
        device = new Device(false);
        openFromStart().findViewById(R.id.btn_help).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Installs the app with the next uid. It also adds a receiver with a BOOT_COMPLETED filter,
     * but only when a class name is given.
     */
    private void install(String packageName, String label, String bootReceiver) throws Exception {
        TestSupport.install(packageName, nextUid++, label);
        if (bootReceiver != null) {
            ComponentName receiver = new ComponentName(packageName, bootReceiver);
            shadowOf(pm).addReceiverIfNotPresent(receiver);
            shadowOf(pm).addIntentFilterForReceiver(receiver, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
        }
    }

    /** The launcher activity, as the start opens it, then its bottom bar's boot button. */
    private static Activity openFromStart() throws Exception {
        // Builds whatever class the launch intent names, as the launcher would. Its bottom bar's
        // boot button must start ActBootManage, whose recorded intent is then used to build the
        // screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity start = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        start.findViewById(R.id.bottombar_bootManage).performClick();
        Intent boot = shadowOf(start).getNextStartedActivity();
        assertEquals(ActBootManage.class.getName(), boot.getComponent().getClassName());
        return Robolectric.buildActivity(ActBootManage.class, boot).setup().get();
    }

    /** Waits until the tab titles show these counts and the loading group is gone. */
    private static void awaitTabs(Activity screen, int allowed, int denied) throws Exception {
        // Each template takes its count; for example, allowed 2 and denied 1 give two titles
        // joined by a space, the form TestSupport.tabs returns.
        String expected = screen.getString(R.string.act_bootManage_allowTagTemplate, allowed) + " "
                + screen.getString(R.string.act_bootManage_denyTagTemplate, denied);
        // Loading must also be hidden, because the titles can already match before a reload ends;
        // a wait on titles alone could pass too early.
        TestSupport.until(() -> TestSupport.tabs(screen).equals(expected)
                && !screen.findViewById(R.id.group_loading).isShown());
    }

    private static List<String> rows(Activity screen, int list) {
        AppListAdapter adapter = (AppListAdapter) ((ListView) screen.findViewById(list)).getAdapter();
        List<String> labels = new ArrayList<>();
        // An adapter that is not yet set counts as an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            labels.add(adapter.getAppInfo(i).label);
        }
        return labels;
    }

    private static void tap(Activity screen, int list, int row) {
        ListView view = (ListView) screen.findViewById(list);
        // Gets the row's view from the adapter and clicks it, passing row as both the position and
        // the id.
        view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
    }
}
