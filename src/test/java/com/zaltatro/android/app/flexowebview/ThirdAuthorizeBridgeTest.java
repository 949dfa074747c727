package com.zaltatro.android.app.flexowebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AgreementPageLauncher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * A web page's third-party authorization (old command 795, partner 2) starts the WeChat
 * authorization through app.binding.MivaRiaPresenter (WeChatAuthPresenter); with no WeChat
 * installed the user is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdAuthorizeBridgeTest {

    @Test
    public void aWebPagesWeChatAuthorizationSaysWeChatIsMissing() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        KGFelxoWebActivity.KGFelxoWebFragment2 page = Robolectric.buildActivity(KGFelxoWebActivity.class, started).setup().get().fragment;

        String call = new JSONObject().put("cmd", 795).put("jsonStr", "{\"partner\":2,\"returnUserInfo\":1}").put("callback", "cb").toString();
        assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction", call));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(com.zaltatro.common.R.string.kg_weixin_login_toast),
                ShadowToast.getTextOfLatestToast());
    }
}
