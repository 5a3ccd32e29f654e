package co.jaldera.gamecenter.view.common.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.jaldera.gamecenter.utils.CenterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridPagingTest {

    static final String ITEM = "{\"id\":7,\"appname\":\"a\",\"apppath\":\"x\",\"iconpath\":\"i\",\"package\":\"p\","
            + "\"appcatalogname\":\"c\",\"appsize\":\"1M\"}";

    static PageLoadCallback callback() {
        CenterUtils.initGameCenter(RuntimeEnvironment.getApplication(), true, false, true);
        PageLoader loader = new PageLoader(GridFragment.newInstance(PageType.Home));
        loader.loading = true;
        return new PageLoadCallback(new PageLoadTask(loader, loader));
    }

    @Test
    public void pageAdvancesUntilPagenumAndAMissingPagenumEndsPaging() {
        PageLoadCallback callback = callback();
        callback.onSuccess("{\"pagenum\":2,\"results\":[" + ITEM + "]}");
        assertEquals(2, callback.task.owner.page);
        assertTrue(callback.task.owner.hasMore);
        callback.onSuccess("{\"results\":[" + ITEM + "]}");
        assertEquals(3, callback.task.owner.page);
        assertFalse(callback.task.owner.hasMore);
        assertFalse(callback.task.owner.loading);
    }

    @Test
    public void emptyOrFailedPagesKeepThePage() {
        PageLoadCallback callback = callback();
        callback.onFailure();
        callback.onSuccess("{\"pagenum\":2,\"results\":[]}");
        assertEquals(1, callback.task.owner.page);
        assertTrue(callback.task.owner.hasMore);
    }

    @Test
    public void parserKeepsTheAppsBeforeABrokenOneAndReadsNoPagenumAsMinusOne() {
        String broken = ITEM.replace("\"appsize\":\"1M\"", "\"size\":\"1M\"");
        assertEquals(1, AppListParser.parseAppList("{\"results\":[" + ITEM + "," + broken + "," + ITEM + "]}").size());
        assertEquals(0, AppListParser.parseAppList("not json").size());
        assertEquals(-1, AppListParser.parsePageCount("{\"results\":[]}"));
        assertEquals(-1, AppListParser.parsePageCount(""));
    }
}
