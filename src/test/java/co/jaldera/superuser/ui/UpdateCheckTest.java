/*
 * Checks the update offer from end to end, and the parsing of the update answer. The first test
 * starts the app until both the app update info and the su package are ready, then starts it
 * again. It cancels the su update dialog and confirms the app update dialog. That must download an
 * APK matching the served file's MD5 and open it with ACTION_VIEW. The second test feeds hand-made
 * JSON to UpdateInfo.parse: only code 1 with every field gives an object.
 */
package co.jaldera.superuser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.seltavex.framework.util.FileDigest;
import co.jaldera.superuser.R;
import co.jaldera.superuser.StandIn;
import co.jaldera.superuser.bootManage.controller.Device;
import co.jaldera.superuser.config.PathUtils;
import co.jaldera.superuser.update.UpdateManager;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private StubServer server;
    private Device device;

    @Before
    public void startStandIn() throws Exception {
        device = new Device(false); // no su: the update goes to the system installer
        StandIn.newProcess();
        server = StandIn.server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopStandIn() throws Exception {
        server.stop();
        device.close();
    }

    /**
     * Returns the same dialog so the call can be chained. The caller reads the next dialog from
     * ShadowDialog.
     */
    private static Dialog click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        return dialog;
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialogWhoseConfirmDownloadsAndInstallsTheApk() throws Exception {
        Properties offer = new Properties();
        // The expected dialog text comes from the same update.properties that DownloadsSite
        // URL-encodes into its /app/update answer.
        offer.load(new InputStreamReader(new FileInputStream(StandIn.data("app/update/update.properties")), "UTF-8"));
        File apk = new File(PathUtils.getUpdateApkPath());
        // MD5 of the served APK. It is compared below with the downloaded file, so a partial or
        // wrong download fails the wait.
        String apkMd5 = FileDigest.computeMd5(StandIn.data("app/update/superuser.apk"));

        Activity first = StandIn.start();
        StandIn.await("the update info and the su package", 10000,
                () -> UpdateManager.hasPendingUpdate(context) && UpdateManager.isUpdateReady(context));
        // The dialogs are awaited only after a second start, once the first start has both the
        // update info and the su package ready.
        StandIn.back(first);
        StandIn.start();
        StandIn.await("the su update dialog", 10000, () -> ShadowDialog.getLatestDialog() instanceof SuUpdateDialog);

        // Cancelling the su dialog is what brings up the app update dialog that is awaited next.
        click(ShadowDialog.getLatestDialog(), R.id.btn_cancel);
        StandIn.await("the app update dialog", 10000, () -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(offer.getProperty("text"), ((TextView) update.findViewById(R.id.txt_content)).getText().toString());

        click(update, R.id.btn_confirm);
        StandIn.await("the APK with the right MD5", 10000, () -> apkMd5.equals(FileDigest.computeMd5(apk)));
        // Peeks instead of taking the intent, so it stays queued for the assertion after the wait.
        StandIn.await("the installer", 10000, () -> {
            Intent viewer = shadowOf(context).peekNextStartedActivity();
            return viewer != null && Intent.ACTION_VIEW.equals(viewer.getAction());
        });
        // The installer gets a file URI for the downloaded APK.
        assertEquals("file://" + apk.getPath(), shadowOf(context).getNextStartedActivity().getDataString());
    }

    @Test
    public void updateInfoIsTakenOnlyWithCodeOneAndAllItsFields() {
        // sqver, suver and the URL-encoded text map to appVersion, suVersion and text, with '+'
        // read as a space. The two download URLs and two MD5s map to the four string fields.
        String result = "\"result\":{\"sqver\":3,\"suver\":4,\"text\":\"%E6%96%B0+2\",\"sqdownurl\":\"a\","
                + "\"sudownurl\":\"b\",\"sqmd5\":\"c\",\"sumd5\":\"d\"}";
        UpdateInfo info = UpdateInfo.parse("{\"code\":1," + result + "}");
        assertEquals(3, info.appVersion);
        assertEquals(4, info.suVersion);
        assertEquals("新 2", info.text);
        assertEquals("a b c d", info.appDownloadUrl + " " + info.suDownloadUrl + " " + info.appMd5 + " " + info.suMd5);
        // Code 0, a missing code, a result with fields missing, an empty string and null each give
        // null.
        assertNull(UpdateInfo.parse("{\"code\":0," + result + "}"));
        assertNull(UpdateInfo.parse("{" + result + "}"));
        assertNull(UpdateInfo.parse("{\"code\":1,\"result\":{\"sqver\":3}}"));
        assertNull(UpdateInfo.parse(""));
        assertNull(UpdateInfo.parse(null));
    }
}
