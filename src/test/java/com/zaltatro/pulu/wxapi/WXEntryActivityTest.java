/*
 * Sends WeChat OpenSDK messages to WXEntryActivity as WeChat delivers them. sentByWeChat wraps a
 * response or request bundle with MMessageActV2, takes the started intent from the application's
 * shadow, and each test creates the entry from that intent. The first test expects a sign-in
 * response to reach the static login listener and the entry to finish. The second expects a music
 * video card to start an ACTION_VIEW page. Each test sets AppState before it builds the entry.
 */
package com.zaltatro.pulu.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicVideoObject;
import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;

/**
 * WeChat's answer to a sign-in, sent to the app's entry activity through the OpenSDK's own message
 * channel (as WeChat sends it): the entry hands it to the waiting login listener and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatsSignInAnswerReachesTheWaitingLoginListener() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));

        // A one-element array lets the lambda keep the response it was given.
        final BaseResp[] heard = new BaseResp[1];
        // as WeChatLoginHelper registers it before the sign-in request goes out
        WXEntryActivity.setLoginResultListener(resp -> heard[0] = resp);

        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = "auth-code-1";
        answer.transaction = "weixin_login";
        Bundle bundle = new Bundle();
        // The response is written with the SDK's own toBundle, so the entry reads it back through
        // the SDK's parsing.
        answer.toBundle(bundle);

        // The content string marks this message as a response, unlike the request string used in
        // the next test. Only create() is run, and the entry must finish from within it.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, sentByWeChat(app, bundle, "weixin://sendresp")).create().get();
        // The code set above comes back unchanged, so the response was parsed and passed on during
        // create.
        assertEquals("auth-code-1", ((SendAuth.Resp) heard[0]).code);
        assertTrue(entry.isFinishing());
    }

    /** A music video card opened in WeChat comes without a pulu link: the entry opens the main page. */
    @Test
    public void aMusicVideoCardWithoutALinkOpensTheMainPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));

        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        // The card holds a bare WXMusicVideoObject with no fields set.
        req.message = new WXMediaMessage(new WXMusicVideoObject());
        Bundle bundle = new Bundle();
        // The request is written with the SDK's toBundle, as the response is in the first test.
        req.toBundle(bundle);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, sentByWeChat(app, bundle, "weixin://sendreq")).create().get();
        // This is the next start after the entry's own intent, which sentByWeChat has already
        // taken from the application's shadow.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(Intent.ACTION_VIEW, main.getAction());
        assertTrue(entry.isFinishing());
    }

    /** Sends the bundle through the OpenSDK's own message channel, as WeChat does, and returns the entry's intent. */
    private static Intent sentByWeChat(Application app, Bundle bundle, String content) {
        // The token key entry is put into the bundle next to the message the test wrote.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = content;
        // send starts the target activity, and under Robolectric that start is only recorded, so
        // the intent is taken back from the application's shadow.
        MMessageActV2.send(app, args);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertNotNull(sent);
        return sent;
    }
}
