package com.zaltatro.android.app.flexowebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lordaren.lib_webbridge.api.PluginList;
import com.lordaren.lib_webbridge.core.WebBridgeEnv;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AgreementPageLauncher;

import app.AppState;
import app.norroria.JalderelInitializer;
import com.tencent.kuikly.core.render.android.IKuiklyRenderExport;
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderModuleExport;
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport;
import jalderel.module.NativeEventModule;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import process.ProcessDescriptor;
import skin.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The web bridge's API plug-ins (tmebase and tme groups) take a Flexo page's calls, and the container answers its own. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeApiPluginsTest {
    /**
     * The attributes of every "WebBridgeActionHandle" report, in arrival order. Each has at least
     * "action" and "result".
     */
    private final List<Map<String, String>> handled = new ArrayList<>();
    private Object previousEnv;

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        // install() runs before the current environment is saved. previousEnv is therefore the one
        // install set, and tearDown puts it back.
        FlexoWebBridgeEnv.install();
        previousEnv = ReflectionHelpers.getStaticField(WebBridgeEnv.class, "sIWebBridgeEnv");
        // the host's environment: the bridge reports how it handled each action here
        WebBridgeEnv.setIWebBridgeEnv(new WebBridgeEnv.IWebBridgeEnv() {
            @Override public boolean isDebug() { return false; }
            // Must match the platform the plug-in list is fetched for, or the two sets of actions
            // differ.
            @Override public int platform() { return PLATFORM_KG; }
            @Override public void showToast(String msg) { }
            // Only action-handling reports are kept; other report keys are ignored.
            @Override public void report(String key, Map<String, String> attrs) {
                if ("WebBridgeActionHandle".equals(key)) {
                    handled.add(attrs);
                }
            }
        });
    }

    @After
    public void tearDown() {
        // sIWebBridgeEnv is static. Without this, the recording environment would stay in place
        // for later tests.
        ReflectionHelpers.setStaticField(WebBridgeEnv.class, "sIWebBridgeEnv", previousEnv);
    }

    private KGFelxoWebActivity.KGFelxoWebFragment2 openPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(KGFelxoWebActivity.class, started).setup().get().fragment;
    }

    /**
     * Idles the main looper so the bridge's answer is loaded, then returns the last script the
     * page's WebView got.
     */
    private static String lastScript(KGFelxoWebActivity.KGFelxoWebFragment2 page) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((android.webkit.WebView) page.getWebView().getView()).getLastLoadedUrl();
    }

    @Test
    public void everyApiPluginTakesItsActionsFromAPage() throws Exception {
        KGFelxoWebActivity.KGFelxoWebFragment2 page = openPage();
        // The platform has 39 plug-ins. Adding or removing one changes this count.
        List<WebBridgePlugin> plugins = PluginList.getPluginList(WebBridgeEnv.IWebBridgeEnv.PLATFORM_KG);
        assertEquals(39, plugins.size());
        for (WebBridgePlugin plugin : plugins) {
            for (String action : plugin.getActionSet()) {
                handled.clear();
                // The return value is not checked, since an action may reject this bare payload.
                // It must still be reported as reaching a plug-in, with any result but
                // "pluginUnSupport".
                page.javaWebExternal.callBridge(action, "{\"callback\":\"cb\"}");
                boolean reached = false;
                for (Map<String, String> report : handled) {
                    if (action.equals(report.get("action"))) {
                        reached = true;
                        assertNotEquals(action, "pluginUnSupport", report.get("result"));
                    }
                }
                assertTrue(action, reached);
            }
        }
        handled.clear();
        // An action no plug-in declares returns false and is reported as "pluginUnSupport". It is
        // the first report because handled was just cleared.
        assertFalse(page.javaWebExternal.callBridge("tmebaseNoSuchApi", "{\"callback\":\"cb\"}"));
        assertEquals("pluginUnSupport", handled.get(0).get("result"));
    }

    @Test
    public void aPagesMessageReachesTheOtherPagesThatListen() throws Exception {
        KGFelxoWebActivity.KGFelxoWebFragment2 listener = openPage();
        KGFelxoWebActivity.KGFelxoWebFragment2 sender = openPage();

        // Registration answers through its own callback "onReg" with code 0.
        assertTrue(listener.javaWebExternal.callBridge("registertmebaseMessageApionReceiveMessageToWeb", "{\"callback\":\"onReg\"}"));
        String script = lastScript(listener);
        assertTrue(script, script.startsWith("javascript:onReg("));
        // Strips "javascript:onReg(" and the closing ")" to leave the JSON object.
        assertEquals(0, new JSONObject(script.substring("javascript:onReg(".length(), script.length() - 1)).getInt("code"));

        assertTrue(sender.javaWebExternal.callBridge("tmebaseMessageApipostMessageToWeb", "{\"callback\":\"onSent\",\"message\":\"hello\"}"));
        script = lastScript(sender);
        assertTrue(script, script.startsWith("javascript:onSent("));
        script = lastScript(listener);
        // The listener gets the message through KgWebMobileCall with the event's name, not through
        // a callback it passed. The payload has code 0 and the message.
        assertTrue(script, script.contains("KgWebMobileCall.tmebaseMessageApionReceiveMessageToWeb({\"code\":0,"));
        assertTrue(script, script.contains("hello"));
    }

    /**
     * A page's message to the other containers reaches a Jalderel page that subscribed to it, through
     * the native event service that JalderelInitializer sets; after "off" it no longer does.
     */
    @Test
    public void aPagesMessageReachesAJalderelPageThatListens() throws Exception {
        // init sets the native event service the bridge posts to. registerModules then hands over
        // the module creators by name.
        JalderelInitializer.INSTANCE.init();
        Map<String, Function0<? extends IKuiklyRenderModuleExport>> modules = new HashMap<>();
        JalderelInitializer.INSTANCE.registerModules(new IKuiklyRenderExport() {
            @Override
            public void moduleExport(String moduleName, Function0<? extends IKuiklyRenderModuleExport> creator) {
                modules.put(moduleName, creator);
            }

            // Views are not needed here; only module creators are collected.
            @Override
            public void renderViewExport(String viewClassName, Function1<? super android.content.Context, ? extends IKuiklyRenderViewExport> creator) {
            }
        });
        NativeEventModule jalderelPage = (NativeEventModule) modules.get("KKNativeEventModule").invoke();
        List<Object> received = new ArrayList<>();
        // initCallback gives the module the function its events go to. "on" then subscribes that
        // function to one event name.
        jalderelPage.call("initCallback", "{}", (Function1<Object, Unit>) event -> {
            received.add(event);
            return Unit.INSTANCE;
        });
        String event = "tmebaseMessageApionReceiveMessageToWeb";
        jalderelPage.call("on", "{\"event\":\"" + event + "\"}", null);
        KGFelxoWebActivity.KGFelxoWebFragment2 sender = openPage();

        assertTrue(sender.javaWebExternal.callBridge("tmebaseMessageApipostMessageToWeb", "{\"callback\":\"onSent\",\"message\":\"hello\"}"));
        // Delivery to the Jalderel module runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event: the message is delivered once, not once per container.
        assertEquals(1, received.size());
        JSONObject got = (JSONObject) received.get(0);
        assertEquals(event, got.getString("event"));
        assertEquals("hello", got.getJSONObject("data").getString("message"));

        jalderelPage.call("off", "{\"event\":\"" + event + "\"}", null);
        assertTrue(sender.javaWebExternal.callBridge("tmebaseMessageApipostMessageToWeb", "{\"callback\":\"onSent\",\"message\":\"again\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // Still one: after "off", "again" is not delivered.
        assertEquals(1, received.size());
        // Releases the module so it no longer listens after the test.
        jalderelPage.onDestroy();
    }
}
