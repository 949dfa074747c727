package com.zaltatro.android.app.flexowebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import com.zaltatro.pulu.practicequeue.PracticeQueueBottomSheet;
import user.EnvManager;

import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Flexo web page's calls by action name reach the web bridge's plug-ins, and their answers reach the page. */
@RunWith(RobolectricTestRunner.class)
public class FlexoWebBridgeTest {
    private KGFelxoWebActivity.KGFelxoWebFragment2 page;

    @Before
    public void openPage() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        page = Robolectric.buildActivity(KGFelxoWebActivity.class, started).setup().get().fragment;
        assertNotNull(page.libWebBridge);
    }

    private String lastScript() {
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView inner = (android.webkit.WebView) page.getWebView().getView();
        return shadowOf(inner).getLastLoadedUrl();
    }

    @Test
    public void pluginCallsAreAnsweredToTheirCallbacks() throws Exception {
        // a built-in plug-in that reads the call's fields
        assertTrue(page.javaWebExternal.callBridge("getDeviceBaseInfo", "{\"callback\":\"onDevice\"}"));
        String script = lastScript();
        assertTrue(script, script.startsWith("javascript:onDevice("));
        JSONObject answer = new JSONObject(script.substring("javascript:onDevice(".length(), script.length() - 1));
        assertEquals("android", answer.getJSONObject("data").getString("platform"));

        // a common plug-in, answered by the container's own proxy: the resumed page is in front
        assertTrue(page.javaWebExternal.callBridge("isWebViewFront", "{\"callback\":\"onFront\"}"));
        script = lastScript();
        assertTrue(script, script.startsWith("javascript:onFront("));
        assertTrue(script, script.contains("\"isFront\":true"));

        // an old command through the new bridge is answered by the page's own command handlers
        assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction", "{\"cmd\":250,\"jsonStr\":\"{}\",\"callback\":\"onStack\"}"));
        script = lastScript();
        assertTrue(script, script.startsWith("javascript:onStack(\""));
    }

    @Test
    public void unknownActionsAndScriptCallbacksAreRefused() throws Exception {
        String before = lastScript();
        assertFalse(page.javaWebExternal.callBridge("noSuchAction", "{\"callback\":\"cb\"}"));
        assertTrue(page.javaWebExternal.callBridge("getDeviceBaseInfo", "{\"callback\":\"alert(1);x\"}"));
        assertEquals(before, lastScript());
    }

    @Test
    public void aPageCallForbidsAndAllowsTheSideSwipeClose() throws Exception {
        assertTrue(page.canSlide());
        assertTrue(page.javaWebExternal.callBridge("forbidSlip", "{\"disable\":1}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.canSlide());
        assertTrue(page.javaWebExternal.callBridge("forbidSlip", "{\"disable\":0}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.canSlide());
    }

    @Test
    public void aPageCallClosesThePage() throws Exception {
        assertTrue(page.javaWebExternal.callBridge("closeWebview", "{\"closetype\":\"outside\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getActivity().isFinishing());
    }

    @Test
    public void aPagesJumpCommandOpensTheLinkInTheNoLaunchModeWebPage() throws Exception {
        String jump = new JSONObject().put("browser", 13).put("url", "https://example.com/next").toString();
        assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction",
                new JSONObject().put("cmd", 123).put("jsonStr", jump).put("callback", "cb").toString()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(KGFlexoWebNoLaunchModeActivity.class.getName(), next.getComponent().getClassName());
        KGFlexoWebNoLaunchModeActivity opened = Robolectric.buildActivity(KGFlexoWebNoLaunchModeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/next", opened.webFragment.getArguments().getString("web_url"));
    }

    @Test
    public void aPagesPracticeQueueCommandAsksForLoginThenOpensTheQueueSheet() throws Exception {
        // as the boot's UIFrameworkInitTask does: the sheet's window style reads the framework's context
        com.zaltatro.page.FrameworkCallbacks.getInstance().setCallback(new app.framework.FrameworkConfig());
        String open = new JSONObject().put("cmd", 1120025).put("jsonStr", "{}").put("callback", "cb").toString();
        assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction", open));
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(UserLoginAndRegActivity.class.getName(), login.getComponent().getClassName());

        EnvManager.setCachedUserId(7L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        try {
            assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction", open));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog() instanceof PracticeQueueBottomSheet);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            EnvManager.setCachedUserId(0L);
            CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        }
    }
}
