package com.zaltatro.android.app.flexowebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.lordaren.lib_webbridge.api.PluginList;
import com.lordaren.lib_webbridge.core.WebBridgeEnv;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.core.WebPluginsFactory;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AgreementPageLauncher;

import app.AppState;
import user.EnvManager;
import com.zaltatro.common.setting.CommonSettingPrefs;
import process.ProcessDescriptor;
import skin.SkinManager;

import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.util.ReflectionHelpers;

/** The web bridge's built-in plug-ins (keep screen on, page data, keyboard, gift panels and the rest) take a Flexo page's calls. */
@RunWith(RobolectricTestRunner.class)
public class FlexoBuiltInPluginsTest {
    private final List<Map<String, String>> handled = new ArrayList<>();
    private Object previousEnv;
    private KGFelxoWebActivity.KGFelxoWebFragment2 page;

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        FlexoWebBridgeEnv.install();
        // install runs first, so the saved env is the app's own. It is saved before being
        // replaced, and tearDown puts it back because the field is static.
        previousEnv = ReflectionHelpers.getStaticField(WebBridgeEnv.class, "sIWebBridgeEnv");
        WebBridgeEnv.setIWebBridgeEnv(new WebBridgeEnv.IWebBridgeEnv() {
            @Override public boolean isDebug() { return false; }
            @Override public int platform() { return PLATFORM_KG; }
            @Override public void showToast(String msg) { }
            // Only "WebBridgeActionHandle" reports are kept, and each one carries the action and
            // its result.
            @Override public void report(String key, Map<String, String> attrs) {
                if ("WebBridgeActionHandle".equals(key)) {
                    handled.add(attrs);
                }
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        page = Robolectric.buildActivity(KGFelxoWebActivity.class, started).setup().get().fragment;
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(WebBridgeEnv.class, "sIWebBridgeEnv", previousEnv);
    }

    private String lastScript() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((android.webkit.WebView) page.getWebView().getView()).getLastLoadedUrl();
    }

    @Test
    public void everyBuiltInPluginTakesItsActionsFromAPage() throws Exception {
        List<WebBridgePlugin> plugins = WebPluginsFactory.getWebPlugins(new FlexoBridgeWebView(page));
        // The built-in plug-ins are the factory's list minus the platform list. There must be 15
        // of them, and they must come first in the list.
        int builtIn = plugins.size() - PluginList.getPluginList(WebBridgeEnv.IWebBridgeEnv.PLATFORM_KG).size();
        assertEquals(15, builtIn);
        for (WebBridgePlugin plugin : plugins.subList(0, builtIn)) {
            for (String action : plugin.getActionSet()) {
                if ("closeWebview".equals(action)) {
                    continue; // closes the page; the side-swipe test covers that plug-in's other calls
                }
                handled.clear();
                // The return value is ignored, because reaching the plug-in is judged by the
                // report. A "pluginUnSupport" result fails the test.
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
    }

    @Test
    public void aPageKeepsTheScreenOnAndStoresItsData() throws Exception {
        int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Status 1 sets the keep-screen-on flag and status 0 clears it; masking with the flag
        // checks only that bit.
        assertTrue(page.javaWebExternal.callBridge("holdOnScreen", "{\"status\":1,\"callback\":\"onHold\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(flags, page.getActivity().getWindow().getAttributes().flags & flags);
        assertTrue(page.javaWebExternal.callBridge("holdOnScreen", "{\"status\":0,\"callback\":\"onHold\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, page.getActivity().getWindow().getAttributes().flags & flags);

        // A value written under a key is read back from data.content by readData with the same
        // key.
        assertTrue(page.javaWebExternal.callBridge("writeData", "{\"key\":\"k1\",\"data\":\"v1\",\"callback\":\"onWrite\"}"));
        assertTrue(lastScript(), lastScript().startsWith("javascript:onWrite("));
        assertTrue(page.javaWebExternal.callBridge("readData", "{\"key\":\"k1\",\"callback\":\"onRead\"}"));
        String script = lastScript();
        assertTrue(script, script.startsWith("javascript:onRead("));
        JSONObject answer = new JSONObject(script.substring("javascript:onRead(".length(), script.length() - 1));
        assertEquals("v1", answer.getJSONObject("data").getString("content"));
    }

    @Test
    public void aPagesCloseConfirmationShowsTheAppDialogAndClosesOnConfirm() throws Exception {
        // This only sets the dialog's texts. The next closeWebview of type "outside" shows the
        // dialog instead of closing the page.
        assertTrue(page.javaWebExternal.callBridge("setCloseWebviewConfirm",
                "{\"title\":\"Leave?\",\"cancelBtn\":\"Stay\",\"closeBtn\":\"Close the page\"}"));
        assertTrue(page.javaWebExternal.callBridge("closeWebview", "{\"closetype\":\"outside\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Stay", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Choosing the cancel button must leave the page open; a second close that is confirmed
        // finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.getActivity().isFinishing());

        assertTrue(page.javaWebExternal.callBridge("closeWebview", "{\"closetype\":\"outside\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getActivity().isFinishing());
    }

    @Test
    public void aPagesKeyboardCallShowsTheInputAndATapOnThePageHidesIt() throws Exception {
        ShadowInputMethodManager methods = shadowOf((android.view.inputmethod.InputMethodManager)
                page.getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE));
        assertTrue(page.javaWebExternal.callBridge("showKeyboard", "{\"placeholder\":\"Say something\",\"callback\":\"onInput\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(methods.isSoftInputVisible());
        // A tap on the page's view hides the soft keyboard again.
        page.getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(methods.isSoftInputVisible());
    }

    @Test
    public void aPageGetsTheSignedInUserAndItsLogUploadCallReachesThePlugin() throws Exception {
        // With no cached user, getUserInfo is not taken. The user id and auto-login are then set,
        // and the finally block restores both so that later tests start signed out.
        assertFalse(page.javaWebExternal.callBridge("getUserInfo", "{\"callback\":\"onUser\"}"));
        EnvManager.setCachedUserId(7L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        try {
            assertTrue(page.javaWebExternal.callBridge("getUserInfo", "{\"callback\":\"onUser\"}"));
            String script = lastScript();
            assertTrue(script, script.startsWith("javascript:onUser("));
            JSONObject answer = new JSONObject(script.substring("javascript:onUser(".length(), script.length() - 1));
            assertEquals(7, answer.getJSONObject("data").getInt("uid"));
        } finally {
            EnvManager.setCachedUserId(0L);
            CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        }

        handled.clear();
        // The log upload is judged by the result of the last report, because the return value only
        // shows that the call was taken.
        assertTrue(page.javaWebExternal.callBridge("uploadUserLog", "{\"showShareDialog\":false}"));
        assertEquals("done", handled.get(handled.size() - 1).get("result"));
    }
}
