/*
 * Checks two CardJsonUtils helpers: mergeJson copying nested and flat keys into an empty target,
 * and verifyChecksum refusing data whose field cannot be found.
 */
package util.card.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardJsonUtilsTest {

    @Test
    public void nestedObjectUnderNewKeyIsMergedWithTheRest() throws Exception {
        JSONObject merging = new JSONObject("{\"card\":{\"last4\":\"1234\"},\"state\":\"ACTIVE\"}");
        // The target is empty, so every key in merging is new; the nested card object must arrive
        // whole alongside the flat state value.
        JSONObject merged = CardJsonUtils.mergeJson(new JSONObject(), merging);
        assertEquals("1234", merged.getJSONObject("card").getString("last4"));
        assertEquals("ACTIVE", merged.getString("state"));
    }

    @Test
    public void dataWithoutTheFieldFailsTheChecksum() {
        // Neither the data nor the table's second entry has the field: both find -1, which is no match.
        assertFalse(CardJsonUtils.verifyChecksum("a|b".getBytes(), "x|y|1|".getBytes(), 2));
    }
}
