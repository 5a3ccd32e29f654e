/*
 * Tests the game center's download flow through its UI. Grid cells, list rows and the download
 * notification start, pause, resume, install and open apps. The tests check button labels,
 * progress text, the .tmp file, the saved APK and the started intents. The key tool is Midway, a
 * DownloadManager observer that blocks the download thread at its first partial progress report
 * until the test releases it, so taps land while a download is running. Each test starts from
 * cleared singletons and a mounted SD card, and waits for background work with until.
 */
package co.jaldera.gamecenter;

import static co.jaldera.superuser.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltavex.framework.install.InstallManager;
import cn.seltavex.framework.task.DownloadStore;
import co.jaldera.framework.utils.download.DownloadManager;
import co.jaldera.framework.utils.download.DownloadState;
import co.jaldera.framework.utils.download.DownloadTask;
import co.jaldera.gamecenter.observer.DownloadObserver;
import co.jaldera.gamecenter.utils.DownloadTaskFactory;
import co.jaldera.gamecenter.utils.FileType;
import co.jaldera.gamecenter.utils.PathUtils;
import co.jaldera.gamecenter.view.main.ActMain;
import co.jaldera.superuser.TestSupport;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The game center's downloads: buttons in the grid and the lists, the notification, install and open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadTest {

    @Rule
    public final TestSupport.Reset reset = new TestSupport.Reset();

    final Context app = RuntimeEnvironment.getApplication();

    /** A new process: no game-center state, installer or download manager yet; an SD card is in. */
    @Before
    public void newProcess() throws Exception {
        // Sets the static field named instance to null on each of the three classes. The next
        // getInstance call then builds a fresh one; this only works while each class keeps its
        // singleton in a field of exactly that name.
        for (Class<?> type : new Class<?>[] { AppMain.class, DownloadManager.class, InstallManager.class }) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Mounted by default; one test removes the card for a single tap to check the toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Holds the downloader at its first progress report midway until released, so that a tap lands
     * while the download runs; after that it keeps the least size reported and the states seen.
     */
    static final class Midway implements DownloadObserver {
        /**
         * Counted down once, at the first partial Downloading report.
         */
        final CountDownLatch reached = new CountDownLatch(1);
        /**
         * Counted down by the test to let the blocked download thread continue.
         */
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * CopyOnWriteArrayList, so the test thread can read while callbacks keep appending.
         */
        final List<DownloadState> states = new CopyOnWriteArrayList<>();
        /**
         * volatile because callbacks write it and the test reads it. MAX_VALUE means no report has
         * been seen since the last reset.
         */
        volatile long least = Long.MAX_VALUE;

        @Override
        public void onDownloadChanged(Object changed) {
            DownloadTask task = (DownloadTask) changed;
            long done = task.getDownloadedSize();
            states.add(task.getState());
            // Blocks only on the first report that is Downloading with 0 < done < total, for
            // example 40000 of 160000 bytes. Reports at 0 or at the total never block, so a
            // download finished in one step is never held.
            if (reached.getCount() > 0 && task.getState() == DownloadState.Downloading && done > 0 && done < task.getTotalSize()) {
                reached.countDown();
                try {
                    // The 10-second timeout ends the wait without an exception, so a test that
                    // never releases stalls the download only that long.
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            } else if (release.getCount() == 0) {
                // Tracks the smallest size reported after release. After a resume it should equal
                // the paused size, showing the download did not restart from 0.
                least = Math.min(least, done);
            }
        }
    }

    /**
     * Each call registers another observer. Earlier ones stay registered, but once released they
     * only track sizes and never block.
     */
    Midway midway() {
        Midway midway = new Midway();
        DownloadManager.getInstance(app).addObserver(midway);
        return midway;
    }

    /**
     * Taps the view, then waits until the held download is reached, without running the main thread:
     * the start and the first progress report both come before the page is redrawn.
     */
    static void startHeld(View button, Midway midway) throws InterruptedException {
        // The click runs on the test thread, and the download start it triggers reaches the
        // download thread that the await below waits on.
        button.performClick();
        // Fails the test if no partial progress report arrives within 10 seconds.
        assertTrue(midway.reached.await(10, TimeUnit.SECONDS));
    }

    /** The service that the first download started, created as the system does. */
    void createService() {
        // Builds the service from the next started-service intent recorded by Robolectric, so it
        // must be called only after a download has asked for the service. The main looper is then
        // idled so the work posted by creation runs.
        Robolectric.buildService(DownloadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        ShadowLooper.idleMainLooper();
    }

    Notification posted(long id) {
        // Notifications are posted under the task id cast to int.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification((int) id);
    }

    /** The task's notification as it shows, or null. */
    View notification(long id) {
        ShadowLooper.idleMainLooper();
        // Idles first, so pending notification updates are posted. Then the RemoteViews are
        // inflated into a throwaway parent so the test can read texts and click buttons.
        return posted(id) == null ? null : posted(id).contentView.apply(app, new FrameLayout(app));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View grid(View content) {
        return GameCenterTest.visible(content, IdResources.gridview_common);
    }

    /** The list's first row after the next frame has laid the list out again. */
    static View firstRow(View content) {
        // Runs main-looper tasks due within 20 ms so the pending relayout happens. ListView reuses
        // row views, so callers fetch the row again instead of keeping an old one.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return ((ViewGroup) GameCenterTest.visible(content, IdResources.listview_common)).getChildAt(0);
    }

    static DownloadState state(DownloadTask task) {
        return task.getState();
    }

    /** The file at the app's path is the stand-in's whole APK of that package. */
    static void assertApk(DownloadTask task, String packageName) throws Exception {
        // The file must sit at the app's APK path for the package, and its length must be the
        // task's total size.
        File apk = new File(task.getPath());
        assertEquals(new File(PathUtils.getApkPath(packageName)), apk);
        assertEquals(task.getTotalSize(), apk.length());
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            // The first entry must be AndroidManifest.xml and must contain the package name. Every
            // later entry is read through, so a truncated file fails with a zip error.
            assertEquals("AndroidManifest.xml", zip.getNextEntry().getName());
            assertTrue(new String(zip.readAllBytes(), "UTF-8").contains(packageName));
            while (zip.getNextEntry() != null) {
                zip.readAllBytes();
            }
        }
    }

    void assertInstallerOpened(DownloadTask task) {
        // Takes the next started activity and checks that it is an ACTION_VIEW of the APK MIME
        // type pointing at the task's file.
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(task.getPath(), installer.getData().getPath());
    }

    /** Installs the package with a launcher activity, as the system installer would. */
    ComponentName install(String packageName) {
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        // Registers packageName.Main with a MAIN/LAUNCHER filter in the shadow package manager, so
        // launch lookups find the package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        return launcher;
    }

    /**
     * Walks the full flow from the launcher screen: a grid download is paused and resumed from its
     * notification, then installed; a list download runs to completion, is installed and opened.
     */
    @Test
    public void downloadsFromGridAndListWithNotificationPauseResumeInstallAndOpen() throws Exception {
        // From the start: the launcher screen's game button opens the game center.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The start activity is whichever class the app's own launch intent names; its game
        // button's intent then opens ActMain.
        Activity start = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        start.findViewById(co.jaldera.superuser.R.id.bottombar_game_palyer).performClick();
        ActivityController<ActMain> controller = Robolectric.buildActivity(ActMain.class, shadowOf(start).getNextStartedActivity()).setup();
        ActMain main = controller.get();
        View content = main.findViewById(IdResources.frag_content);
        // 12 cells means the home grid has loaded.
        until(() -> GameCenterTest.count(main, IdResources.gridview_common) == 12);
        DownloadManager manager = DownloadManager.getInstance(app);

        // The home grid's first cell, held midway: the cell and the notification show the progress.
        Midway midway = midway();
        View cell = ((ViewGroup) grid(content)).getChildAt(0);
        startHeld(cell.findViewById(IdResources.btn_download), midway);
        DownloadTask task = manager.getTasks().get(0);
        // The first cell's task has id 106, which is also its notification id.
        assertEquals(106, task.getId());
        // Created only now, after the held download has asked for the service.
        createService();
        // "暂停" is the pause label, shown while the download runs.
        assertEquals("暂停", text(cell, IdResources.btn_download));
        assertTrue(((ProgressBar) cell.findViewById(IdResources.pb_download)).getProgress() > 0);
        View shown = notification(106);
        // The notification shows downloaded*100/total with two decimals, for example 40000 of
        // 160000 bytes gives "25.00%". The size stays fixed while the download thread is held, so
        // both sides see the same value.
        String percent = new DecimalFormat("0.00").format(task.getDownloadedSize() * 100.0F / task.getTotalSize()) + "%";
        assertEquals(percent, text(shown, IdResources.txt_progress));
        // Tapping the notification opens ActMain.
        assertEquals(ActMain.class.getName(), shadowOf(posted(106).contentIntent).getSavedIntent().getComponent().getClassName());

        // Its pause button pauses: what came before stays in the .tmp file.
        shown.findViewById(IdResources.btn_pause).performClick();
        // Runs the pause click's posted work while the download is still held, and only then
        // releases it.
        ShadowLooper.idleMainLooper();
        midway.release.countDown();
        until(() -> state(task) == DownloadState.Pause);
        long pausedAt = task.getDownloadedSize();
        assertTrue(pausedAt > 0 && pausedAt < task.getTotalSize());
        // At the pause the .tmp file holds exactly the downloaded bytes.
        assertEquals(pausedAt, new File(task.getPath() + ".tmp").length());
        // Reset, so least reflects only reports made after the resume.
        midway.least = Long.MAX_VALUE;

        // Its button resumes from there, to the whole APK.
        shown = notification(106);
        // "已暂停" is the paused status text.
        assertEquals("已暂停", text(shown, IdResources.txt_statu));
        shown.findViewById(IdResources.btn_continue).performClick();
        until(() -> state(task) == DownloadState.Complete);
        // The smallest size reported after resuming equals the paused size, so the download
        // continued from there.
        assertEquals(pausedAt, midway.least);
        assertApk(task, "com.example.popstars");

        // The complete notification installs the file and goes.
        shown = notification(106);
        assertEquals("100.00%", text(shown, IdResources.txt_progress));
        // The cell's button now shows the install label.
        assertEquals("安装", text(cell, IdResources.btn_download));
        shown.findViewById(IdResources.btn_install).performClick();
        ShadowLooper.idleMainLooper();
        assertInstallerOpened(task);
        // Installing from the notification also removes the notification.
        assertNull(notification(106));

        // A row of the online games list shows its progress and downloads its APK.
        main.findViewById(IdResources.tab_game).performClick();
        // 8 rows means the online games list has loaded.
        until(() -> GameCenterTest.count(main, IdResources.listview_common) == 8);
        Midway rowMidway = midway();
        startHeld(firstRow(content).findViewById(IdResources.btn_download), rowMidway);
        // The first row's task has id 101.
        DownloadTask rowTask = manager.getTask(101);
        View row = firstRow(content);
        assertEquals("暂停", text(row, IdResources.btn_download));
        // The row's percent uses integer division without decimals, for example 40000*100/160000
        // gives "25%".
        assertEquals((rowTask.getDownloadedSize() * 100 / rowTask.getTotalSize()) + "%", text(row, IdResources.txt_percentage));
        // The speed text has some leading text followed by a parenthesised remaining-time part.
        assertTrue(text(row, IdResources.txt_speed).matches(".+\\(剩余.+\\)"));
        assertEquals(View.VISIBLE, notification(101).findViewById(IdResources.btn_pause).getVisibility());
        rowMidway.release.countDown();
        until(() -> state(rowTask) == DownloadState.Complete);
        assertApk(rowTask, "com.example.starquest");

        // Once installed, the row shows "open" and a tap launches the app.
        ComponentName launcher = install("com.example.starquest");
        // Pausing and resuming the activity makes the list rebind and notice the installed
        // package.
        controller.pause().resume();
        // Waits for the open label "打开" on the refreshed first row.
        until(() -> "打开".equals(text(firstRow(content), IdResources.btn_download)));
        firstRow(content).findViewById(IdResources.btn_download).performClick();
        assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());
    }

    /**
     * Drives one grid cell's button through pause, resume, install and open, without the
     * notification.
     */
    @Test
    public void gridButtonPausesResumesInstallsAndOpens() throws Exception {
        ActivityController<ActMain> controller = Robolectric.buildActivity(ActMain.class).setup();
        View content = controller.get().findViewById(IdResources.frag_content);
        until(() -> GameCenterTest.count(controller.get(), IdResources.gridview_common) == 12);
        View cell = ((ViewGroup) grid(content)).getChildAt(0);
        View button = cell.findViewById(IdResources.btn_download);
        Midway midway = midway();
        startHeld(button, midway);
        DownloadTask task = DownloadManager.getInstance(app).getTask(106);

        // A second tap while the download is held pauses it; the release then lets the download
        // thread stop.
        button.performClick();
        midway.release.countDown();
        // Waits for both the Pause state and the continue label "继续" in the cell.
        until(() -> state(task) == DownloadState.Pause && "继续".equals(text(cell, IdResources.btn_download)));
        button.performClick();
        until(() -> state(task) == DownloadState.Complete && "安装".equals(text(cell, IdResources.btn_download)));
        // In the Complete state, the button opens the installer.
        button.performClick();
        assertInstallerOpened(task);

        ComponentName launcher = install("com.example.popstars");
        controller.pause().resume();
        until(() -> "打开".equals(text(((ViewGroup) grid(content)).getChildAt(0), IdResources.btn_download)));
        ((ViewGroup) grid(content)).getChildAt(0).findViewById(IdResources.btn_download).performClick();
        assertEquals(launcher, shadowOf(controller.get()).getNextStartedActivity().getComponent());
    }

    /**
     * Checks that a row tap needs a mounted card and a network before it creates a task, then
     * pauses and resumes from the row.
     */
    @Test
    public void rowButtonNeedsCardAndNetworkThenPausesAndResumes() throws Exception {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        View content = main.findViewById(IdResources.frag_content);
        main.findViewById(IdResources.tab_game).performClick();
        until(() -> GameCenterTest.count(main, IdResources.listview_common) == 8);
        DownloadManager manager = DownloadManager.getInstance(app);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        firstRow(content).findViewById(IdResources.btn_download).performClick();
        // With the card removed, a tap only shows the SD card toast.
        assertEquals("请检查是否插入sd卡", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, a tap only shows the network toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        firstRow(content).findViewById(IdResources.btn_download).performClick();
        assertEquals("无网络,请检查是否连接网络!", ShadowToast.getTextOfLatestToast());
        // Neither refused tap created a task.
        assertTrue(manager.getTasks().isEmpty());

        // Puts back the network info saved above.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        Midway midway = midway();
        startHeld(firstRow(content).findViewById(IdResources.btn_download), midway);
        DownloadTask task = manager.getTask(101);
        // A tap while the download is held pauses it.
        firstRow(content).findViewById(IdResources.btn_download).performClick();
        midway.release.countDown();
        until(() -> state(task) == DownloadState.Pause && "继续".equals(text(firstRow(content), IdResources.btn_download)));
        // When paused, the speed text shows the paused label.
        assertEquals("已暂停", text(firstRow(content), IdResources.txt_speed));
        firstRow(content).findViewById(IdResources.btn_download).performClick();
        until(() -> state(task) == DownloadState.Complete && "安装".equals(text(firstRow(content), IdResources.btn_download)));
    }

    /**
     * Starts a download that ends in the Unknown state, then checks that its notification button
     * and a broadcast for an id with no task both change nothing.
     */
    @Test
    public void failedDownloadShowsDownloadButtonThatDoesNothingAndUnknownIdsAreIgnored() throws Exception {
        AppMain.init(app);
        DownloadManager manager = DownloadManager.getInstance(app);
        // Waits up to 10 seconds for an empty job on DownloadStore's executor to run.
        DownloadStore.getInstance(app).executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        Midway seen = midway();
        // Released at once, so this observer never blocks and only records states and sizes.
        seen.release.countDown();
        DownloadTask task = DownloadTaskFactory.create(999, "无此应用", "http://api.gamecenter.example/apk/com.example.none.apk",
                FileType.Apk, PathUtils.getApkPath("com.example.none"), "", "com.example.none");
        manager.addTask(task);
        manager.startTask(task);
        createService();
        // The task must first be seen Downloading and then settle in Unknown.
        until(() -> seen.states.contains(DownloadState.Downloading) && state(task) == DownloadState.Unknown);

        View shown = notification(999);
        // The notification of a download that ended in Unknown shows a download button.
        assertEquals(View.VISIBLE, shown.findViewById(IdResources.btn_download).getVisibility());
        // The number of recorded states before the clicks; if it is unchanged afterwards, neither
        // the button nor the broadcast started anything.
        int events = seen.states.size();
        shown.findViewById(IdResources.btn_download).performClick();
        // A notify broadcast for id 998, which has no task, must be ignored.
        Intent unknown = new Intent("co.jaldera.gamecenter.action.notify").putExtra("_id", 998L).putExtra("_path", "/none.apk");
        app.sendBroadcast(unknown);
        ShadowLooper.idleMainLooper();
        // Gives background work from the click or the broadcast time to report before the count is
        // checked.
        Thread.sleep(200);
        assertEquals(events, seen.states.size());
        assertEquals(DownloadState.Unknown, state(task));
        // No activity was started, so no installer was opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
