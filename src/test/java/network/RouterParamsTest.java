package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page's route: the outer extras join its params, and what the route leaves out keeps its default. */
@RunWith(RobolectricTestRunner.class)
public class RouterParamsTest {

    @Test
    public void extrasJoinTheParamsAndMissingValuesKeepTheirDefaults() throws Exception {
        // p_extras sits outside params in the route, yet "from" is expected inside params next to
        // "tab".
        RouterParams route = RouterParams.parse(
                "{\"router\":\"rank\",\"page_name\":\"RankPage\",\"params\":{\"tab\":1},\"p_extras\":{\"from\":\"home\"}}");

        // Parsed back from text, so the checks see what a reader of the JSON would see.
        JSONObject json = new JSONObject(route.toJson().toString());
        JSONObject params = json.getJSONObject("params");
        assertEquals(1, params.getInt("tab"));
        assertEquals("home", params.getString("from"));
        // The route leaves these out: animated defaults to true, UI debug to false and dim_behind
        // to 1.
        assertTrue(json.getBoolean("animated"));
        assertFalse(route.isUiDebug());
        assertEquals(1, json.getJSONObject("container").getInt("dim_behind"));
    }
}
