/*
 * Checks how CategoryInfo.parseList reads a category answer.
 */
package co.jaldera.gamecenter.view.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryInfoTest {

    @Test
    public void readsCategoriesAndRejectsAnAnswerWithoutThem() {
        // The name comes back URL-decoded. An entry missing its other fields, or text that is not
        // JSON, makes the whole result null.
        CategoryInfo info = (CategoryInfo) CategoryInfo.parseList(
                "{\"results\":[{\"id\":3,\"name\":\"RPG%20X\",\"count\":5,\"img\":\"c.png\"}]}").get(0);
        assertEquals("RPG X", info.name);
        assertEquals(5, info.count);
        assertNull(CategoryInfo.parseList("{\"results\":[{\"id\":3}]}"));
        assertNull(CategoryInfo.parseList("not json"));
    }
}
