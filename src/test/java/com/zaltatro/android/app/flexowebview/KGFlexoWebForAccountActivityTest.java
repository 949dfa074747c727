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
import org.robolectric.util.ReflectionHelpers;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zaltatro.common.useraccount.app.CloudLoginFragment;
import com.zaltatro.common.useraccount.app.KgUserFirstLoginActivity;
import com.zaltatro.common.useraccount.app.ThirdLoginView;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.pulu.wxapi.WXEntryActivity;

import app.framework.FrameworkConfig;
import app.mivaria.AuthSession;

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
        // The intent is built directly, as the system would start the page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KGFlexoWebForAccountActivity.class)
                .putExtra("web_url", "https://account.musicapp.example/edit.html")
                .putExtra("web_title", "Account");
        ActivityController<KGFlexoWebForAccountActivity> controller =
                Robolectric.buildActivity(KGFlexoWebForAccountActivity.class, intent).setup();
        KGFlexoWebForAccountActivity page = controller.get();

        assertTrue(page.webFragment.getTitleDelegate() instanceof KGFlexoWebForAccountActivity.ExtraTitleDelegate);
        // Offline, as here, the page keeps its url in its config and requests no remote page.
        assertEquals("https://account.musicapp.example/edit.html", page.webFragment.barController.getWebUrl());

        // The main looper is idled so the receiver has run before isFinishing is read.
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
        // jsonStr is a JSON string inside the JSON call, not a nested object. callBridge returns
        // true once the call is accepted.
        assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction", new JSONObject().put("cmd", 795)
                .put("jsonStr", "{\"partner\":2}").put("callback", "cb").toString()));
        // the scripts the page is given, one main-thread step at a time (the command's own answer follows)
        android.webkit.WebView inner = (android.webkit.WebView) page.getWebView().getView();
        // The WebView keeps only its last url, so the url is sampled after every single task and
        // kept in a set. This catches scripts that a later one replaces.
        java.util.Set<String> scripts = new java.util.HashSet<>();
        ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
        // The 100-task bound stops the loop even if tasks keep being posted.
        for (int i = 0; i < 100 && !main.isIdle(); i++) {
            main.runOneTask();
            scripts.add(shadowOf(inner).getLastLoadedUrl());
        }
        // no WeChat on the device: MivaRiaPresenter's WeChat authorization tells the page it was cancelled
        assertEquals(host.getString(R.string.kg_weixin_login_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(scripts.toString(), scripts.stream().anyMatch(script -> script != null
                && script.startsWith("javascript:") && script.endsWith("KgWebMobileCall.getOpenplatInfoStatus({\"status\":0})")));
    }

    @Test
    public void aWebPageAsksTheThirdPartyLoginOfAWeChatSignInAndHearsItsPartner() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        com.zaltatro.common.privacy.PrivacyManager.setAppContext(app);
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        // WeChat is on the device
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm makes WeChat count as present.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        try {
            // the first-login page's WeChat entry (its CloudLoginFragment's ThirdLoginView), once agreed
            KgUserFirstLoginActivity login = Robolectric.buildActivity(KgUserFirstLoginActivity.class,
                    new Intent(app, KgUserFirstLoginActivity.class).putExtra("from_first", true)).setup().get();
            ShadowLooper.idleMainLooper();
            CloudLoginFragment cloud = null;
            // The last CloudLoginFragment found is kept. If there is none, cloud stays null and
            // the field read below fails.
            for (androidx.fragment.app.Fragment f : login.getRegFragment().getChildFragmentManager().getFragments()) {
                cloud = f instanceof CloudLoginFragment ? (CloudLoginFragment) f : cloud;
            }
            // This reads the field by name, so renaming thirdLoginView breaks it.
            ThirdLoginView third = ReflectionHelpers.getField(cloud, "thirdLoginView");
            third.startWeixinLogin();
            Intent toWeChat = shadowOf(app).getNextStartedActivity();
            assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
            // WeChat answers the request (its transaction) through the app's entry activity, as WXEntryActivityTest sends it
            SendAuth.Resp answer = new SendAuth.Resp();
            // The answer carries the request's transaction so it is matched to that sign-in.
            answer.transaction = new SendAuth.Req(toWeChat.getExtras()).transaction;
            answer.errCode = BaseResp.ErrCode.ERR_OK;
            answer.code = "auth-code-885";
            Bundle bundle = new Bundle();
            answer.toBundle(bundle);
            bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = app.getPackageName();
            args.targetClassName = WXEntryActivity.class.getName();
            args.bundle = bundle;
            args.content = "weixin://sendresp";
            MMessageActV2.send(app, args);
            Intent sent = shadowOf(app).getNextStartedActivity();
            // Other started activities are skipped until the entry activity. If it never comes,
            // sent is null and create fails.
            while (sent != null && !WXEntryActivity.class.getName().equals(sent.getComponent().getClassName())) {
                sent = shadowOf(app).getNextStartedActivity();
            }
            // Only create runs, so the entry activity handles the answer in onCreate.
            Robolectric.buildActivity(WXEntryActivity.class, sent).create();

            // a web page asks for the third-party login (command 885): the WeChat partner (97) is pushed to it
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            AgreementPageLauncher.openChildPrivacyPolicy(host);
            KGFelxoWebActivity.KGFelxoWebFragment2 page = Robolectric.buildActivity(KGFelxoWebActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get().fragment;
            assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction", new JSONObject().put("cmd", 885)
                    .put("jsonStr", "{}").put("callback", "cb").toString()));
            android.webkit.WebView inner = (android.webkit.WebView) page.getWebView().getView();
            java.util.Set<String> scripts = new java.util.HashSet<>();
            ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
            // The url before stepping is recorded too, in case the push has already been loaded.
            scripts.add(shadowOf(inner).getLastLoadedUrl());
            for (int i = 0; i < 100 && !main.isIdle(); i++) {
                main.runOneTask();
                scripts.add(shadowOf(inner).getLastLoadedUrl());
            }
            assertTrue(scripts.toString(), scripts.stream().anyMatch(script -> script != null && script.startsWith("javascript:")
                    && script.endsWith("KgWebMobileCall.getThirdLoginMsgStatus({\"partner\":97})")));
        } finally {
            // The auth session is reset even on failure, so this sign-in does not reach later
            // tests in the process.
            AuthSession.getInstance().reset();
        }
    }
}
