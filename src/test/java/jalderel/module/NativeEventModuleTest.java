package jalderel.module;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.tencent.kuikly.core.render.android.IKuiklyRenderExport;
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderModuleExport;
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.norroria.JalderelInitializer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The host's KKNativeEventModule, as JalderelInitializer registers it: a page's "initCallback" keeps
 * its callback, and a JSBridge event then reaches the page wrapped with its name; events before
 * that are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeEventModuleTest {

    @Test
    public void aBridgeEventReachesThePageOnceItsCallbackIsSet() throws Exception {
        Map<String, Function0<? extends IKuiklyRenderModuleExport>> creators = new HashMap<>();
        // Captures each module creator by name instead of registering with a renderer; view
        // exports are ignored.
        JalderelInitializer.INSTANCE.registerModules(new IKuiklyRenderExport() {
            @Override
            public void moduleExport(String moduleName, Function0<? extends IKuiklyRenderModuleExport> creator) {
                creators.put(moduleName, creator);
            }

            @Override
            public void renderViewExport(String viewClassName,
                    Function1<? super Context, ? extends IKuiklyRenderViewExport> creator) {
            }
        });
        NativeEventModule module = (NativeEventModule) creators.get("KKNativeEventModule").invoke();
        List<Object> received = new ArrayList<>();

        // Sent before any callback exists: dropped, not queued, and null data is accepted.
        module.onJsBridgeEvent("early", null);
        module.call("on", "{\"event\":\"playStateChange\"}", null);
        // From here on, bridge events reach the page through this callback.
        module.call("initCallback", "{}", (Function1<Object, Unit>) event -> {
            received.add(event);
            return Unit.INSTANCE;
        });
        // The page receives {"event": name, "data": payload}.
        module.onJsBridgeEvent("playStateChange", new JSONObject().put("state", 1));

        // One event only, so the early one was never delivered.
        assertEquals(1, received.size());
        JSONObject event = (JSONObject) received.get(0);
        assertEquals("playStateChange", event.getString("event"));
        assertEquals(1, event.getJSONObject("data").getInt("state"));
    }
}
