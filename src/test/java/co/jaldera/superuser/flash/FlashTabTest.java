/*
 * Walks the bottom bar. Building ActSuManage starts DaemonService, and its flash button starts
 * ActFlash. ActFlash, built from that intent, colours its own bar item with fade_green, and its
 * other buttons start the root, boot and game player activities. next() clicks a button and
 * returns the class name of the activity the shadow recorded as started next; that activity is
 * never built.
 */
package co.jaldera.superuser.flash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import co.jaldera.gamecenter.view.main.ActMain;
import co.jaldera.superuser.R;
import co.jaldera.superuser.TestSupport;
import co.jaldera.superuser.bootManage.controller.ActBootManage;
import co.jaldera.superuser.push.service.DaemonService;
import co.jaldera.superuser.suManage.ActSuManage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashTabTest {
    @Rule
    public final TestSupport.Reset reset = new TestSupport.Reset();

    private static String next(Activity from, int button) {
        from.findViewById(button).performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void flashButtonOpensFlashTabWhoseOtherButtonsWork() {
        Activity root = Robolectric.buildActivity(ActSuManage.class).setup().get();
        // Checked first: getNextStartedService takes the recorded start off the shadow's queue.
        assertEquals(DaemonService.class.getName(),
                shadowOf(root.getApplication()).getNextStartedService().getComponent().getClassName());
        root.findViewById(R.id.bottombar_flashManage).performClick();
        Intent intent = shadowOf(root).getNextStartedActivity();
        assertEquals(ActFlash.class.getName(), intent.getComponent().getClassName());

        Activity flash = Robolectric.buildActivity(ActFlash.class, intent).setup().get();
        int green = flash.getResources().getColor(R.color.fade_green);
        // The flash item's background, bottombar_flashManager_bg2, must be a ColorDrawable; its
        // colour is compared with fade_green from the resources.
        assertEquals(green, ((ColorDrawable) flash.findViewById(R.id.bottombar_flashManager_bg2).getBackground()).getColor());
        assertEquals(ActSuManage.class.getName(), next(flash, R.id.bottombar_rootManage));
        assertEquals(ActBootManage.class.getName(), next(flash, R.id.bottombar_bootManage));
        // The game player button starts ActMain, which lives in the co.jaldera.gamecenter package.
        assertEquals(ActMain.class.getName(), next(flash, R.id.bottombar_game_palyer));
    }
}
