package co.jaldera.gamecenter.view.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.R;
import co.jaldera.gamecenter.utils.collection.CollectionManager;
import co.jaldera.gamecenter.view.common.listing.AppItem;
import co.jaldera.gamecenter.view.main.ActMain;
import co.jaldera.superuser.TestSupport;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppDetailTest {

    @Rule
    public final TestSupport.Reset reset = new TestSupport.Reset();

    /** Clears the game center's singletons, which keep an earlier test's application. */
    @Before
    public void resetGameCenter() throws Exception {
        AppMain.instance = null;
        Field collection = CollectionManager.class.getDeclaredField("instance");
        collection.setAccessible(true);
        collection.set(null, null);
    }

    /** Runs the main looper until the condition holds, for at most 20 s (replies come on other threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** The shown view of that id in the content area. */
    public static View shown(FragmentActivity main, int id) {
        return find(main.findViewById(IdResources.frag_content), id);
    }

    private static View find(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static int rows(FragmentActivity main) {
        AdapterView<?> list = (AdapterView<?>) shown(main, IdResources.listview_common);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    public static String text(FragmentActivity main, int id) {
        return ((TextView) shown(main, id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static AppItem openFirstRankRow(FragmentActivity main) throws Exception {
        main.findViewById(IdResources.tab_rank).performClick();
        until(() -> rows(main) == 8);
        ListView list = (ListView) shown(main, IdResources.listview_common);
        AppItem item = (AppItem) list.getAdapter().getItem(0);
        list.performItemClick(list.getChildAt(0), 0, item.id);
        until(() -> shown(main, R.id.rb_score) != null);
        return item;
    }

    @Test
    public void rowOpensDetailWithFavouriteCommentsVotesAndScore() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(ActMain.class).setup().get();
        AppItem item = openFirstRankRow(main);
        assertEquals("手机清理大师", text(main, R.id.txt_name));
        until(() -> shown(main, R.id.txt_empty) != null);

        shown(main, R.id.btn_favourite).performClick();
        assertTrue(CollectionManager.getInstance(main).exists(item.id));
        assertEquals("已收藏", text(main, R.id.btn_favourite));

        ((EditText) shown(main, R.id.edit_comment)).setText("清理得很干净");
        shown(main, R.id.btn_send).performClick();
        until(() -> rows(main) == 1);
        assertEquals("评论成功", toast());
        assertEquals("清理得很干净", text(main, IdResources.comment_content));

        shown(main, IdResources.good_btn).performClick();
        until(() -> text(main, IdResources.good_txt).equals("1"));
        shown(main, IdResources.good_btn).performClick();
        until(() -> "不能重复评价".equals(toast()));
        assertEquals("1", text(main, IdResources.good_txt));

        RatingBar score = (RatingBar) shown(main, R.id.rb_score);
        until(() -> score.getProgress() == 8);
        score.setProgress(3);
        score.getOnRatingBarChangeListener().onRatingChanged(score, score.getRating(), true);
        until(() -> "评分成功".equals(toast()));
        main.onBackPressed();
        openFirstRankRow(main);
        until(() -> ((RatingBar) shown(main, R.id.rb_score)).getProgress() == 3);

        main.findViewById(IdResources.btn_menu).performClick();
        main.findViewById(IdResources.btn_collection).performClick();
        until(() -> shown(main, IdResources.listview_common) instanceof ExpandableListView);
        ExpandableListView favourites = (ExpandableListView) shown(main, IdResources.listview_common);
        assertEquals(1, favourites.getExpandableListAdapter().getGroupCount());
        assertEquals("手机清理大师", ((AppItem) favourites.getExpandableListAdapter().getGroup(0)).name);
    }
}
