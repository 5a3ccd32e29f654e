package co.jaldera.gamecenter.view.download;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.GridView;

import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.R;
import co.jaldera.gamecenter.view.detail.AppDetailTest;
import co.jaldera.gamecenter.view.main.ActMain;
import co.jaldera.superuser.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WillPlayTest {

    @Rule
    public final TestSupport.Reset reset = new TestSupport.Reset();

    static int cells(FragmentActivity main, int grid) {
        AdapterView<?> view = (AdapterView<?>) AppDetailTest.shown(main, grid);
        return view == null || view.getAdapter() == null ? 0 : view.getAdapter().getCount();
    }

    @Test
    public void homeButtonsOpenMustPlayNewestAndCrackPages() throws Exception {
        AppMain.instance = null;
        FragmentActivity main = Robolectric.buildActivity(ActMain.class).setup().get();
        main.findViewById(IdResources.btn_mustplay).performClick();
        AppDetailTest.until(() -> cells(main, IdResources.man_gridview) == 6 && cells(main, IdResources.woman_gridview) == 6);
        GridView man = (GridView) AppDetailTest.shown(main, IdResources.man_gridview);
        assertEquals("天天枪战", ((AppItem) man.getAdapter().getItem(0)).name);
        man.getChildAt(0).findViewById(IdResources.item_main_view).performClick();
        AppDetailTest.until(() -> AppDetailTest.shown(main, R.id.txt_name) != null);
        assertEquals("天天枪战", AppDetailTest.text(main, R.id.txt_name));

        main.onBackPressed();
        WillPlayFragment page = (WillPlayFragment) main.getSupportFragmentManager().findFragmentById(IdResources.frag_content);
        new ApplyCategoriesRunnable(page, AppCategory.parseCategories("{\"results\":[{\"id\":1,\"name\":\"x\",\"apps\":[]}]}")).run();
        assertEquals(0, page.manAdapter.getCount() + page.womanAdapter.getCount());
        main.onBackPressed();
        AppDetailTest.until(() -> AppDetailTest.shown(main, IdResources.btn_newgame) != null);
        main.findViewById(IdResources.btn_newgame).performClick();
        AppDetailTest.until(() -> AppDetailTest.rows(main) == 8);

        main.onBackPressed();
        AppDetailTest.until(() -> AppDetailTest.shown(main, IdResources.btn_crack) != null);
        main.findViewById(IdResources.btn_crack).performClick();
        AppDetailTest.until(() -> AppDetailTest.rows(main) == 5);
    }
}
