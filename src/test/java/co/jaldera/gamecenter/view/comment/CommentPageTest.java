/*
 * Tests the comment section of an app's detail page, reached as a child fragment of that page,
 * together with its presenter. Paging goes through the page's own requests to the server. Replies
 * to voting, commenting and scoring are fed straight into their callback classes to check the
 * toast each reply code gives. Row and view helpers come from AppDetailTest.
 */
package co.jaldera.gamecenter.view.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.R;
import co.jaldera.gamecenter.utils.PageNavigator;
import co.jaldera.gamecenter.view.main.ActMain;
import co.jaldera.superuser.TestSupport;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static co.jaldera.gamecenter.view.detail.AppDetailTest.rows;
import static co.jaldera.gamecenter.view.detail.AppDetailTest.shown;
import static co.jaldera.gamecenter.view.detail.AppDetailTest.text;
import static co.jaldera.gamecenter.view.detail.AppDetailTest.until;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentPageTest {

    @Rule
    public final TestSupport.Reset reset = new TestSupport.Reset();

    private FragmentActivity main;
    private CommentFragment page;
    private CommentPresenter presenter;

    /** The detail page of the app with seven comments, its first page shown. */
    @Before
    public void openDetail() throws Exception {
        // Cleared so that setup builds the app object anew.
        AppMain.instance = null;
        main = Robolectric.buildActivity(ActMain.class).setup().get();
        // App 101 has seven comments, and its first page shows 5 rows.
        PageNavigator.openAppDetail((ActMain) main, 101, "星际远征");
        until(() -> rows(main) == 5);
        page = (CommentFragment) main.getSupportFragmentManager().findFragmentById(IdResources.frag_content)
                .getChildFragmentManager().findFragmentById(R.id.frag_comment);
        presenter = (CommentPresenter) page.getController();
    }

    /**
     * Idles the main looper twice before reading the toast, so a toast posted by work queued
     * during the first pass is also shown.
     */
    private static String toastAfter(Runnable reply) {
        reply.run();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pagesOfFiveUntilTheLastThenFailureOffersRetry() throws Exception {
        assertEquals("加载更多", text(main, R.id.txt_more));
        // Loads the last two of seven comments. The more button then shows its end text and is
        // disabled.
        shown(main, R.id.txt_more).performClick();
        until(() -> rows(main) == 7);
        assertEquals("没有更多了", text(main, R.id.txt_more));
        assertFalse(shown(main, R.id.txt_more).isEnabled());

        ListView list = (ListView) shown(main, IdResources.listview_common);
        // Position 2 has no phone model, so its row hides that field. Rebinding the same row to
        // position 0 must fill in the model and make it visible again.
        View row = page.adapter.getView(2, null, list);
        assertEquals(View.GONE, row.findViewById(IdResources.phone_model).getVisibility());
        page.adapter.getView(0, row, list);
        assertEquals("MI 2S", ((TextView) row.findViewById(IdResources.phone_model)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(IdResources.phone_model).getVisibility());

        // The loading flag is set as during a request, so the failure can be seen to clear it. The
        // no-network view then offers a retry, which ends with 5 rows and currentPage at 2.
        presenter.loading = true;
        new PageCallback(new LoadPageTask(presenter, presenter, 101, CommentFragment.TYPE_APP, CommentSort.Newest)).onFailure();
        until(() -> shown(main, IdResources.layout_no_net) != null);
        assertFalse(presenter.loading);
        shown(main, IdResources.layout_no_net).performClick();
        until(() -> rows(main) == 5 && presenter.currentPage == 2);
    }

    @Test
    public void submitRepliesShowTheirMessages() {
        // Votes first: the accepted comment below asks for the list again, which brings back the stand-in's counts.
        SubmitRatingTask vote = new SubmitRatingTask(presenter, presenter, page.adapter.getComment(0).id, CommentRating.bad, 0);
        // Code 1 brings the first comment's bad count to 2. Codes -99 and -98 each give their own
        // toast and leave the count at 2.
        toastAfter(() -> new RatingCallback(vote).onSuccess("{\"code\":1}"));
        assertEquals("2", text(main, IdResources.bad_txt));
        assertEquals("不能重复评价", toastAfter(() -> new RatingCallback(vote).onSuccess("{\"code\":-99}")));
        assertEquals("没有评价的权限", toastAfter(() -> new RatingCallback(vote).onSuccess("{\"code\":-98}")));
        assertEquals("2", text(main, IdResources.bad_txt));

        SubmitCommentTask comment = new SubmitCommentTask(presenter, presenter, 101, CommentFragment.TYPE_APP, "好");
        // Each reply pairs with the message at the same index. An empty reply gives the same
        // message as code 0, and the reply is used as the assertion message to show which case
        // failed.
        List<String> commentReplies = Arrays.asList("{\"code\":-98}", "{\"code\":-99}", "{\"code\":-2}", "{\"code\":0}", "", "{\"code\":1}");
        List<String> commentMessages = Arrays.asList("没有评论的权限", "不能重复评论", "评论内容不能为空", "评论失败", "评论失败", "评论成功");
        for (int i = 0; i < commentReplies.size(); i++) {
            String reply = commentReplies.get(i);
            assertEquals(reply, commentMessages.get(i), toastAfter(() -> new CommentCallback(comment).onSuccess(reply)));
        }
        assertEquals("评论失败", toastAfter(() -> new CommentCallback(comment).onFailure()));

        // A score of 6 for app 101; codes 1, -98 and 0 each give their own toast.
        CommentSubmitTask score = new CommentSubmitTask(presenter, presenter, 101, 6);
        assertEquals("评分成功", toastAfter(() -> new SubmitCallback(score).onSuccess("{\"code\":1}")));
        assertEquals("没有评分的权限", toastAfter(() -> new SubmitCallback(score).onSuccess("{\"code\":-98}")));
        assertEquals("评分失败", toastAfter(() -> new SubmitCallback(score).onSuccess("{\"code\":0}")));
    }

}
