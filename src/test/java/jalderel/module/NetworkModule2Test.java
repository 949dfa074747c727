package jalderel.module;

import static org.junit.Assert.assertEquals;

import com.tencent.kuikly.core.manager.PagerManager;
import com.zaltatro.jalderel.base.module.NetworkModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.json.JsonObject2;
import dialog.SpeedModePage;
import jalderel.JalderelPages;
import kotlin.Unit;
import network.HttpMethod;
import network.NetworkInfo2;

/**
 * A page's network request goes through the host's KKNetworkModule (NetworkModule2, as
 * JalderelInitializer registers it) to the app's network service, and its answer comes back to the
 * page: here a method the service does not support answers an error.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkModule2Test {

    @Test
    public void aPagesRequestReachesTheNetworkServiceAndItsAnswerComesBack() throws Exception {
        JalderelPages pages = new JalderelPages();
        // The router must be registered before open, or no page is created for the name.
        PagerManager.INSTANCE.registerPageRouter("KGSpeedModeChoosePage", SpeedModePage::new);
        pages.open("KGSpeedModeChoosePage", new JSONObject());
        // Taken from the opened page, so it is the module JalderelInitializer registered.
        NetworkModule network = pages.page.getModule("KKNetworkModule");

        List<JsonObject2> answers = new ArrayList<>();
        // PUT is refused before any connection is made, so the unresolvable host is never
        // contacted.
        network.requestJsonModule(new NetworkInfo2("kg", "rank", "http://example.invalid/rank", HttpMethod.PUT, "{}", null, null),
                answer -> {
                    answers.add(answer);
                    return Unit.INSTANCE;
                });
        // The answer arrives before requestJsonModule returns.
        assertEquals(1, answers.size());
        assertEquals(-1, answers.get(0).optInt("code"));
        assertEquals("httpType not support", answers.get(0).optString("msg"));
    }
}
