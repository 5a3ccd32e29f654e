package co.jaldera.gamecenter.view.common.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import co.jaldera.gamecenter.utils.CenterUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    static final String ITEM = "{\"id\":7,\"appname\":\"a\",\"iconpath\":\"i\",\"package\":\"p\",\"appcatalogname\":\"c\","
            + "\"downloadweek\":\"1\",\"apppath\":\"x\",\"appsize\":\"1M\",\"discusscount\":\"2\",\"rate\":6}";

    static PageCallback callback() {
        CenterUtils.initGameCenter(RuntimeEnvironment.getApplication(), true, false, true);
        PageLoader loader = new PageLoader(CategoryListFragment.newInstance(CategoryType.Rank_TOTAL, false, true), null, null);
        loader.loading = true;
        return new PageCallback(new PageTask(loader, loader));
    }

    @Test
    public void pageAdvancesAfterEachPageAndStopsPastPagenum() {
        PageCallback callback = callback();
        PageLoader loader = callback.task.loader;
        callback.onSuccess("{\"pagenum\":2,\"results\":[" + ITEM + "]}");
        assertEquals(2, loader.page);
        assertTrue(loader.hasMore);
        assertFalse(loader.loading);
        callback.onSuccess("{\"pagenum\":2,\"results\":[" + ITEM + "]}");
        assertEquals(3, loader.page);
        assertFalse(loader.hasMore);
    }

    @Test
    public void missingPagenumEndsPagingAfterTheFirstPage() {
        PageCallback callback = callback();
        callback.onSuccess("{\"results\":[" + ITEM + "]}");
        assertEquals(2, callback.task.loader.page);
        assertFalse(callback.task.loader.hasMore);
    }

    @Test
    public void failuresAndBrokenPagesKeepThePageToAskAgain() {
        PageCallback callback = callback();
        callback.onFailure();
        callback.onSuccess("{\"pagenum\":2,\"results\":[" + ITEM.replace("\"rate\":6", "\"rated\":6") + "]}");
        callback.onSuccess("");
        assertEquals(1, callback.task.loader.page);
        assertTrue(callback.task.loader.hasMore);
        assertFalse(callback.task.loader.loading);
    }

    @Test
    public void parserDropsAPageWithAMissingFieldAndReadsNoPagenumAsZero() {
        assertNull(ItemParser.parseItems("{\"results\":[" + ITEM.replace("\"id\":7,", "") + "]}", new ArrayList()));
        assertNull(ItemParser.parseItems("not json", new ArrayList()));
        assertEquals(0, ItemParser.getPageNum("{\"results\":[]}"));
        assertEquals(0, ItemParser.getPageNum("not json"));
    }
}
