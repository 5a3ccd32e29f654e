package co.jaldera.superuser;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import co.jaldera.superuser.config.ConfigFiles;
import co.jaldera.superuser.ui.UpdateInfo;
import co.jaldera.superuser.update.UpdateManager;
import stubserver.DownloadsSite;
import stubserver.StubServer;

/**
 * The program's start (README): the stand-in server on 127.0.0.1 as the app's HTTP proxy, then the
 * launcher activity that the manifest names, with Robolectric as the host. Writes a PNG of the
 * screen to -Dshot (default target/screenshots/launch.png), waits for the start's background jobs
 * and prints what each did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        StubServer server = StandIn.server();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Activity activity = StandIn.start();
            ShadowLooper.idleMainLooper();
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();

            View view = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File shot = new File(System.getProperty("shot", "target/screenshots/launch.png"));
            shot.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("started " + activity.getClass().getName() + "; screenshot " + shot.getAbsolutePath());

            // The start's jobs run in the background; the slowest, the activation report, waits 10 s.
            DownloadsSite downloads = server.site("downloads.example");
            for (long end = System.currentTimeMillis() + 15000; downloads.reports(context.getPackageName()) == 0
                    && System.currentTimeMillis() < end; Thread.sleep(100)) {
                ShadowLooper.idleMainLooper();
            }
            File config = new File(ConfigFiles.configPath(context));
            UpdateInfo update = UpdateManager.getCurrentUpdate();
            System.out.println("config lists: " + config + (config.isFile() ? ", " + config.length() + " bytes" : " missing"));
            System.out.println("update check: " + (update == null ? "no answer" : "app version " + update.appVersion
                    + " offered, su version " + update.suVersion + (UpdateManager.isUpdateReady(context) ? ", su package downloaded" : "")));
            System.out.println("activation reports at the stand-in: " + downloads.reports(context.getPackageName()));
            System.out.println("daily alarm: " + (Shadows.shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm() != null
                    ? "scheduled" : "none"));
        } finally {
            server.stop();
        }
    }
}
