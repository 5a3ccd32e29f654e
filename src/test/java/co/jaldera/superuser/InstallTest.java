package co.jaldera.superuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.seltavex.framework.install.InstallActions;
import cn.seltavex.framework.install.InstallTask;
import co.jaldera.superuser.bootManage.controller.ActBootManage;
import co.jaldera.superuser.bootManage.controller.Device;
import co.jaldera.superuser.config.ConfigFiles;
import co.jaldera.superuser.config.PathUtils;
import co.jaldera.superuser.policy.PolicyDao;
import co.jaldera.superuser.policy.UidPolicy;
import co.jaldera.superuser.popoupSpread.DownloadActivity;
import co.jaldera.superuser.popoupSpread.SpreadManager;
import co.jaldera.superuser.report.AuthChoice;
import co.jaldera.superuser.report.AuthSource;
import co.jaldera.superuser.softspread.AlarmReceiver;
import stubserver.DownloadsSite;
import stubserver.StubServer;

/** Installs and removals: the system's package broadcasts reach the manifest's receivers as on a device. */
@RunWith(RobolectricTestRunner.class)
public class InstallTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private StubServer server;
    private Device device;
    private int nextUid = 10101;

    @Before
    public void startStandIn() throws Exception {
        StandIn.newProcess();
        server = StandIn.server();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        if (device != null) {
            device.close();
        }
    }

    /** Installs an app whose receiver starts it at boot, and sends PACKAGE_ADDED for it. */
    private int install(String packageName, String label) {
        int uid = nextUid++;
        TestSupport.install(packageName, uid, label);
        ComponentName receiver = new ComponentName(packageName, packageName + ".BootReceiver");
        shadowOf(context.getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(context.getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        return uid;
    }

    /** As the system does: to each receiver that the manifest declares for the intent. */
    private void deliver(Intent intent) {
        for (ResolveInfo r : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            context.sendBroadcast(new Intent(intent).setClassName(r.activityInfo.packageName, r.activityInfo.name));
        }
        ShadowLooper.idleMainLooper();
    }

    private Intent nextStarted() {
        return shadowOf(context).getNextStartedActivity();
    }

    private static String shown(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txt_requestAppName)).getText() + " "
                + ((TextView) activity.findViewById(R.id.txt_requestAppPkg)).getText();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void aNewAppThatStartsAtBootOpensTheRequestDialogShowingItAndTheApkFolderIsEmptied() throws Exception {
        File apk = new File(PathUtils.getApkDirectory(), "old.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] { 1 });

        install("com.example.alarm", "Alarm");
        Intent request = nextStarted();
        assertEquals(BootActivity.class.getName(), request.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(BootActivity.class, request).setup().get();
        assertEquals("Alarm com.example.alarm", shown(dialog));
        assertFalse(apk.exists());
    }

    @Test
    public void denyDisablesTheAppsBootReceiverThroughSuAndReportsTheDeny() throws Exception {
        device = new Device(true);
        DownloadsSite downloads = StandIn.downloads(server);
        install("com.example.alarm", "Alarm");
        Activity dialog = Robolectric.buildActivity(BootActivity.class, nextStarted()).setup().get();

        click(dialog, R.id.btn_cancel);
        assertTrue(dialog.isFinishing());
        StandIn.await("pm disable", 10000, () -> !commands().isEmpty());
        assertEquals(Arrays.asList("disable com.example.alarm/com.example.alarm.BootReceiver"), commands());
        StandIn.await("the report", 10000, () -> !downloads.reportsFor("com.example.alarm").isEmpty());
        Map<String, String> report = downloads.reportsFor("com.example.alarm").get(0);
        assertEquals("Alarm", report.get("name"));
        assertEquals(AuthChoice.toCode(AuthChoice.Deny) + " " + AuthSource.toCode(AuthSource.Boot),
                report.get("choice") + " " + report.get("source"));
    }

    private List<String> commands() {
        try {
            return device.commands();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void twoInstallsInARowShowTwoRequestsInTurnThenManageAndBack() throws Exception {
        assertEquals(ActivityInfo.LAUNCH_SINGLE_INSTANCE, context.getPackageManager()
                .getActivityInfo(new ComponentName(context, BootActivity.class), 0).launchMode);
        install("com.example.alarm", "Alarm");
        ActivityController<BootActivity> first = Robolectric.buildActivity(BootActivity.class, nextStarted()).setup();
        install("com.example.clock", "Clock");
        // singleInstance: the running dialog gets the second request.
        first.newIntent(nextStarted());
        BootActivity dialog = first.get();
        assertEquals("Alarm com.example.alarm", shown(dialog));

        click(dialog, R.id.btn_manage);
        assertEquals(ActBootManage.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Clock com.example.clock", shown(dialog));
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void wayNotificationPostsTheNotificationThatOpensTheDialogInstead() throws Exception {
        SharedPreferencesSettings.getInstance(context).setBootNotifyWay(NotifyWay.Notification);
        int uid = install("com.example.alarm", "Alarm");

        assertNull(nextStarted());
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(uid);
        assertEquals(context.getString(R.string.notification_bootNotify_content, "Alarm"),
                shadowOf(notification).getContentText().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BootActivity.class.getName(), opens.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(BootActivity.class, opens).setup().get();
        assertEquals("Alarm com.example.alarm", shown(dialog));
    }

    @Test
    public void theConfigsBootWhitelistGetsNothingItsBlacklistIsDisabledAtOnceAndTheSettingOffChecksNone() throws Exception {
        device = new Device(true);
        Files.copy(StandIn.data("app/config/su.conf").toPath(), new File(ConfigFiles.configPath(context)).toPath());
        install("com.example.bootkeeper", "Keeper");
        install("com.example.bootpest", "Pest");
        StandIn.await("pm disable", 10000, () -> !commands().isEmpty());
        assertEquals(Arrays.asList("disable com.example.bootpest/com.example.bootpest.BootReceiver"), commands());

        SharedPreferencesSettings.getInstance(context).setCheckBootAutoWhenInstalled(false);
        install("com.example.alarm", "Alarm");
        assertNull(nextStarted());
        assertEquals(Collections.emptyList(), shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications());
        assertEquals(1, commands().size());
    }

    @Test
    public void removingAPackageDropsItsUidsRulesButNeverTheAppsOwnNorAnUpdatedApps() throws Exception {
        int own = context.getApplicationInfo().uid;
        for (int uid : new int[] { 10201, 10201, 10202, own }) {
            UidPolicy rule = new UidPolicy();
            rule.uid = uid;
            rule.command = "id " + PolicyDao.getAllPolicies(context).size();
            rule.policy = "allow";
            PolicyDao.savePolicy(context, rule);
        }
        deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone"))
                .putExtra(Intent.EXTRA_UID, 10201));
        deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + context.getPackageName()))
                .putExtra(Intent.EXTRA_UID, own));
        // An in-place update: the app stays installed under the same uid.
        deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.kept"))
                .putExtra(Intent.EXTRA_UID, 10202).putExtra(Intent.EXTRA_REPLACING, true));

        StringBuilder left = new StringBuilder();
        for (UidPolicy rule : PolicyDao.getAllPolicies(context)) {
            left.append(rule.uid == own ? "own" : rule.uid).append(' ');
        }
        assertEquals("10202 own", left.toString().trim());
    }

    @Test
    public void anInstallFailBroadcastOpensTheSystemInstallerOnTheApk() {
        String pkg = context.getPackageName();
        context.sendBroadcast(new Intent(InstallActions.failedAction(pkg)).setPackage(pkg)
                .putExtra("data", new InstallTask(1, "com.example.alarm", "/sdcard/superuser/apk/alarm.apk", null)));
        ShadowLooper.idleMainLooper();

        Intent installer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("file:///sdcard/superuser/apk/alarm.apk", installer.getDataString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void theDailyCheckFetchesThePromoThatTheDialogShowsAndItsDownloadPageInstallsTheApp() throws Exception {
        device = new Device(false);
        new AlarmReceiver().onReceive(context, new Intent());
        StandIn.await("the promo list", 10000, () -> !SpreadManager.getInstance().isQueueEmpty());
        install("com.example.alarm", "Alarm");
        Activity dialog = Robolectric.buildActivity(BootActivity.class, nextStarted()).setup().get();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ivPopupSpread).getVisibility());

        click(dialog, R.id.ivPopupSpread);
        Intent page = nextStarted();
        assertEquals("拼图乐园", page.getStringExtra("title"));
        Activity download = Robolectric.buildActivity(DownloadActivity.class, page).setup().get();
        assertEquals("每天一关的拼图游戏", ((TextView) download.findViewById(R.id.txt_content)).getText().toString());

        click(download, R.id.btn_confirm);
        StandIn.await("the installer", 10000, () -> download.isFinishing());
        Intent installer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertTrue(Arrays.equals(Files.readAllBytes(StandIn.data("apps/puzzle.apk").toPath()),
                Files.readAllBytes(new File(installer.getData().getPath()).toPath())));
    }
}
