package com.zaltatro.android.app.flexowebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.common.base.AgreementPageLauncher;

import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.json.JSONObject;

/**
 * The account's web pages: nothing in the app starts the account web page, so it is started as the
 * system would start it; a web page's authorization command reaches the account's authorization.
 */
@RunWith(RobolectricTestRunner.class)
public class KGFlexoWebForAccountActivityTest {

    @Test
    public void accountPageKeepsItsTitleAndClosesOnceTheUserInfoIsModified() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KGFlexoWebForAccountActivity.class)
                .putExtra("web_url", "https://account.musicapp.example/edit.html")
                .putExtra("web_title", "Account");
        ActivityController<KGFlexoWebForAccountActivity> controller =
                Robolectric.buildActivity(KGFlexoWebForAccountActivity.class, intent).setup();
        KGFlexoWebForAccountActivity page = controller.get();

        assertTrue(page.webFragment.getTitleDelegate() instanceof KGFlexoWebForAccountActivity.ExtraTitleDelegate);
        // Offline, as here, the page keeps its url in its config and requests no remote page.
        assertEquals("https://account.musicapp.example/edit.html", page.webFragment.barController.getWebUrl());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.zaltatro.android.action.ACTION_USERINFO_MODIFY_SUCCESS"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aWebPagesWeChatAuthorizationWithoutWeChatAnswersThePageCancelled() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        // a web page (opened as FlexoWebBridgeTest opens one) asks for a WeChat authorization (command 795, partner 2)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        KGFelxoWebActivity.KGFelxoWebFragment2 page = Robolectric.buildActivity(KGFelxoWebActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get().fragment;
        assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction", new JSONObject().put("cmd", 795)
                .put("jsonStr", "{\"partner\":2}").put("callback", "cb").toString()));
        // the scripts the page is given, one main-thread step at a time (the command's own answer follows)
        android.webkit.WebView inner = (android.webkit.WebView) page.getWebView().getView();
        java.util.Set<String> scripts = new java.util.HashSet<>();
        ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
        for (int i = 0; i < 100 && !main.isIdle(); i++) {
            main.runOneTask();
            scripts.add(shadowOf(inner).getLastLoadedUrl());
        }
        // no WeChat on the device: MivaRiaPresenter's WeChat authorization tells the page it was cancelled
        assertEquals(host.getString(R.string.kg_weixin_login_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(scripts.toString(), scripts.stream().anyMatch(script -> script != null
                && script.startsWith("javascript:") && script.endsWith("KgWebMobileCall.getOpenplatInfoStatus({\"status\":0})")));
    }
}
