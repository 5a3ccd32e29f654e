/*
 * Drives the settings screen as a user would, reaching it through the manage screen's settings
 * button. It picks a choice in each row's dialog and checks the row text, the saved toast and the
 * values SharedPreferencesSettings then returns. A second opening checks that the choices show on
 * a fresh screen. The helpers read views from the settings field, so openSettings must be assigned
 * to it before text or open is called.
 */
package co.jaldera.superuser.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import co.jaldera.superuser.NotifyWay;
import co.jaldera.superuser.R;
import co.jaldera.superuser.SharedPreferencesSettings;
import co.jaldera.superuser.TestSupport;
import co.jaldera.superuser.suManage.ActSuManage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    @Rule
    public final TestSupport.Reset reset = new TestSupport.Reset();
    /**
     * This is set by each call to openSettings. Both text and open find their views in this
     * activity.
     */
    private Activity settings;

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a row and returns the latest dialog Robolectric recorded, which is the one that click
     * opened.
     */
    private Dialog open(int row) {
        settings.findViewById(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clears earlier toasts first, so assertSavedToast sees only a toast raised by this click.
     * Idling the main looper runs the work the click posted.
     */
    private static void pick(Dialog dialog, int row) {
        ShadowToast.reset();
        dialog.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles the main looper so posted toasts are shown before the latest one is read. The reset
     * keeps this toast from satisfying a later check.
     */
    private static void assertSavedToast() {
        ShadowLooper.idleMainLooper();
        assertEquals("设置已保存", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    private static String rowName(Dialog dialog, int row) {
        return ((TextView) dialog.findViewById(row).findViewById(R.id.txt_itemName)).getText().toString();
    }

    /**
     * Starts ActSuManage fully and clicks its settings button. It checks that the started intent
     * names ActSetting, then builds ActSetting from that same intent, so the screen is reached the
     * way the app reaches it.
     */
    private Activity openSettings() {
        Activity root = Robolectric.buildActivity(ActSuManage.class).setup().get();
        root.findViewById(R.id.btn_setting).performClick();
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(ActSetting.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ActSetting.class, next).setup().get();
    }

    @Test
    public void rowsOpenTheirDialogsAndShowTheSavedChoice() {
        settings = openSettings();
        // The three rows show their defaults before any choice is made.
        assertEquals("每次询问", text(R.id.txt_suResponseWay));
        assertEquals("Toast 提示", text(R.id.txt_suNotifyWay));
        assertEquals("对话框提示", text(R.id.txt_bootNotifyWay));

        pick(open(R.id.item_suNotifyWay), R.id.item_notifyByNotification);
        assertEquals("通知栏提示", text(R.id.txt_suNotifyWay));
        assertSavedToast();
        // The setting that SuReceiver reads.
        assertEquals(NotifyWay.Notification, SharedPreferencesSettings.getInstance(settings).getNotifyWay());

        pick(open(R.id.item_suResponseWay), R.id.item_responseByDeny);
        assertEquals("全部拒绝", text(R.id.txt_suResponseWay));
        assertSavedToast();
        // Cancel keeps the previous choice, so the row still shows the deny choice picked just
        // before.
        pick(open(R.id.item_suResponseWay), R.id.btn_cancel);
        assertEquals("全部拒绝", text(R.id.txt_suResponseWay));

        Dialog boot = open(R.id.item_bootNotifyWay);
        // In the boot dialog, the row with id item_notifyByToast carries the dialog label, so row
        // ids and labels do not match here.
        assertEquals("对话框提示", rowName(boot, R.id.item_notifyByToast));
        assertEquals("通知栏提示", rowName(boot, R.id.item_notifyByNotification));
        pick(boot, R.id.item_notifyByNotification);
        assertEquals("通知栏提示", text(R.id.txt_bootNotifyWay));
        assertSavedToast();

        // The switch that InstallReceiver reads.
        settings.findViewById(R.id.chk_checkBootWhenInstalled).performClick();
        assertSavedToast();
        // One click leaves the switch off, so it started out checked.
        assertFalse(SharedPreferencesSettings.getInstance(settings).isCheckBootAutoWhenInstalled());

        // Opened again, the screen shows what was saved.
        settings = openSettings();
        assertEquals("全部拒绝", text(R.id.txt_suResponseWay));
        assertEquals("通知栏提示", text(R.id.txt_suNotifyWay));
        assertEquals("通知栏提示", text(R.id.txt_bootNotifyWay));
        assertFalse(((android.widget.CheckBox) settings.findViewById(R.id.chk_checkBootWhenInstalled)).isChecked());
    }
}
