/*
 * Checks how BannerItem.parseBanners reads the banner answer.
 */
package co.jaldera.gamecenter.view.common.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerItemTest {

    @Test
    public void optionalFieldsDefaultAndAMissingRequiredOneDropsAll() {
        // An entry with only img and opentype gets appId -1 and about:blank as its target.
        BannerItem banner = (BannerItem) BannerItem.parseBanners("{\"results\":[{\"img\":\"b.png\",\"opentype\":2}]}").get(0);
        assertEquals(-1, banner.appId);
        assertEquals("about:blank", banner.targetUrl);
        // One entry without img empties the whole list. A null input gives an empty list, not
        // null.
        List none = BannerItem.parseBanners("{\"results\":[{\"img\":\"b.png\",\"opentype\":1},{\"opentype\":1}]}");
        assertTrue(none.isEmpty());
        assertTrue(BannerItem.parseBanners(null).isEmpty());
    }
}
