/*
 * Drives root requests end to end on a background thread. SuBinary.request gets a new socket path
 * and key/value pairs, and its callback posts building MultitaskSuRequestActivity, with that
 * socket as the "socket" extra, to the main thread. Tests then pump the main looper with until()
 * until the answer future completes and the activity finishes. The cases are the prompt dialog
 * with remember, the decision order (system uid, then the config lists, then the response way from
 * settings), an unreadable request, and the SuReceiver result broadcast that toasts and logs.
 */
package co.jaldera.superuser;

import static co.jaldera.superuser.TestSupport.install;
import static co.jaldera.superuser.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import co.jaldera.superuser.policy.PolicyDao;
import co.jaldera.superuser.policy.PolicyDatabase;
import co.jaldera.superuser.setting.ActSetting;
import co.jaldera.superuser.suManage.ActSuManage;

import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubsu.SuBinary;

/** Requests come from the su stand-in (stubs/su) over a filesystem socket, as on a device. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalSocket.class)
public class SuRequestTest {
    /**
     * Before each test it clears the app singletons and starts the StandIn server; after the test
     * it stops the server.
     */
    @Rule
    public final TestSupport.Reset reset = new TestSupport.Reset();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set on the main thread by the callback in ask(); it is read only after until() has pumped
     * that callback.
     */
    private Activity activity;

    /** Starts one request through the su stand-in; the activity is started on the main thread. */
    private CompletableFuture<String> ask(String... pairs) throws Exception {
        // Each request gets a new temp directory, so the socket paths of consecutive su() calls in
        // one test are all distinct.
        String path = Files.createTempDirectory("su").resolve("socket").toString();
        Handler main = new Handler(Looper.getMainLooper());
        // request returns the answer string, so it runs on a pool thread while the test thread
        // pumps the main looper that must build the activity.
        return CompletableFuture.supplyAsync(() -> {
            try {
                return SuBinary.request(path, socket -> main.post(() -> activity = Robolectric.buildActivity(
                        MultitaskSuRequestActivity.class, new Intent().putExtra("socket", socket)).setup().get()), pairs);
            } catch (Exception e) {
                // Wrapping makes the future complete exceptionally, so answer.get() rethrows the
                // failure as an ExecutionException.
                throw new RuntimeException(e);
            }
        });
    }

    private String su(int uid) throws Exception {
        // Asks for the command id as uid 0; for example, su(10050) sends from.uid "10050", to.uid
        // "0", command "id", eof "1".
        CompletableFuture<String> answer = ask("from.uid", "" + uid, "to.uid", "0", "command", "id", "eof", "1");
        until(answer::isDone);
        // Waiting for the activity to finish, as well as for the answer, stops one request's
        // activity from overlapping the next su() call.
        until(activity::isFinishing);
        return answer.get();
    }

    /**
     * Opens settings, taps the response-way item and clicks the given view id, such as
     * R.id.item_responseByAllow, in the dialog it shows.
     */
    private static void responseWay(int row) {
        Robolectric.buildActivity(ActSetting.class).setup().get().findViewById(R.id.item_suResponseWay).performClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
    }

    @Test
    public void askShowsTheDialogAndARememberedAllowIsListedInTheRootTab() throws Exception {
        install("com.example.app", 10050, "Example");
        CompletableFuture<String> answer = ask("from.uid", "10050", "to.uid", "0", "command", "id", "eof", "1");
        // The dialog appears only after the request has reached the activity on the main thread,
        // so the looper is pumped until it shows.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Example", ((TextView) dialog.findViewById(R.id.txt_requestAppName)).getText().toString());
        // Remember is ticked before confirming, so the allow is stored; the root tab's allow count
        // of 1 below depends on it.
        dialog.findViewById(R.id.chk_remember).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        until(answer::isDone);
        assertEquals("allow", answer.get());
        assertTrue(activity.isFinishing());

        Activity root = Robolectric.buildActivity(ActSuManage.class).setup().get();
        until(() -> TestSupport.tabs(root).equals("允许(1) 拒绝(0) 询问(0)"));
    }

    @Test
    public void decidesBySystemUidThenConfigListsThenResponseWay() throws Exception {
        install("com.example.app", 10050, "Example");
        install("com.example.white", 10060, "White");
        install("com.example.black", 10061, "Black");
        TestSupport.writeConfig(context.getPackageName(), "com.example.white", "com.example.black");

        // With allow as the response way, the blacklisted 10061 is still denied and no policy is
        // stored for it. 10050 is on neither list, so it gets the response way, allow.
        responseWay(R.id.item_responseByAllow);
        assertEquals("deny", su(10061));
        assertNull(PolicyDao.findPolicy(context, 10061, 0, "id"));
        assertEquals("allow", su(10050));

        // With deny as the response way, the whitelisted 10060 and the system uid 1000 are still
        // allowed. 10050 now gets deny, stored as a policy for uid 10050, uid 0, command id.
        responseWay(R.id.item_responseByDeny);
        assertEquals("allow", su(10060));
        assertEquals("allow", su(1000));
        assertEquals("deny", su(10050));
        assertEquals("deny", PolicyDao.findPolicy(context, 10050, 0, "id").policy);
    }

    @Test
    public void anUnreadableRequestEndsWithoutAnswer() throws Exception {
        // A key longer than twenty bytes makes the request unreadable. The answer comes back as
        // the empty string, the activity finishes and a toast is shown.
        CompletableFuture<String> answer = ask("a.name.longer.than.twenty.bytes", "1");
        until(answer::isDone);
        assertEquals("", answer.get());
        until(activity::isFinishing);
        assertEquals("无法读取 Root 请求", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultBroadcastShowsTheGrantedToastAndLogsOnce() {
        install("com.example.app", 10050, "Example");
        Intent result = new Intent(context, SuReceiver.class).putExtra("command", "id").putExtra("desired_uid", 0)
                .putExtra("action", "allow").putExtra("from_name", "u0_a50").putExtra("desired_name", "root");
        context.sendBroadcast(result);
        ShadowLooper.idleMainLooper();
        // The first broadcast has no uid extra, so no toast appears.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Adding uid 10050, which install() mapped to the label Example, makes the toast name the
        // app. Exactly one log row exists after both broadcasts.
        context.sendBroadcast(result.putExtra("uid", 10050));
        ShadowLooper.idleMainLooper();
        assertEquals("已允许 Example 获得 Root 权限", ShadowToast.getTextOfLatestToast());
        SQLiteDatabase logs = new PolicyDatabase(context).getReadableDatabase();
        assertEquals(1, PolicyDatabase.readLogs(logs).size());
        logs.close();
    }
}
