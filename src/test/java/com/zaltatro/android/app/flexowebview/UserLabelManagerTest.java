package com.zaltatro.android.app.flexowebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.utils.FileKeyValueStore;
import com.zaltatro.common.setting.CommonSettingPrefs;

import app.AppContext;
import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;
import user.EnvManager;
import userlabel.UserLabelManager;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** userlabel.UserLabelManager: a web page's user-info command (101) carries the signed-in user's stored label, until a logout. */
@RunWith(RobolectricTestRunner.class)
public class UserLabelManagerTest {

    private KGFelxoWebActivity.KGFelxoWebFragment2 page;

    /**
     * Sends command 101 and returns the object the page's callback "cb" receives.
     */
    private JSONObject userInfo() throws Exception {
        assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction",
                new JSONObject().put("cmd", 101).put("jsonStr", "{}").put("callback", "cb").toString()));
        shadowOf(Looper.getMainLooper()).idle();
        // The answer reaches the page as a "javascript:cb(...)" URL loaded into its WebView. After
        // idling, the last loaded URL is this call's answer.
        String script = shadowOf((android.webkit.WebView) page.getWebView().getView()).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:cb("));
        // The argument is a quoted JSON string. Wrapping it in "[...]" lets JSONArray unquote it,
        // and the text then parses as an object. Example: cb("{\"status\":1}") gives
        // ["{\"status\":1}"], then {"status":1}.
        return new JSONObject(new JSONArray("[" + script.substring("javascript:cb(".length(), script.length() - 1) + "]").getString(0));
    }

    /** A signed-in user with auto-login, as the start finds one: the cached id and token. */
    private static void signIn(long userId) {
        // Sets id, token and auto-login together. The finally block at the end of the test resets
        // all three.
        EnvManager.setCachedUserId(userId);
        EnvManager.setToken("token" + userId);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
    }

    @Test
    public void aSignedInUsersPageGetsTheirStoredLabelAndALogoutLetsTheNextUsersLabelIn() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        // The manager is a static singleton that holds a label for the session. Clearing it keeps
        // a label from an earlier test out of this one.
        ReflectionHelpers.setStaticField(UserLabelManager.class, "instance", null);
        EnvManager.setExtraBundle(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        page = Robolectric.buildActivity(KGFelxoWebActivity.class, started).setup().get().fragment;

        // the labels the app stored for users 7 and 8 at earlier sessions
        String labelFile = ReflectionHelpers.getStaticField(UserLabelManager.class, "labelFilePath");
        // Keys are the user id as text. Values are the label JSON, which comes back byte for byte.
        FileKeyValueStore.open(new File(labelFile)).put("7", "{\"val2\":3}");
        FileKeyValueStore.open(new File(labelFile)).put("8", "{\"val1\":5}");
        try {
            signIn(7L);
            JSONObject info = userInfo();
            assertEquals(1, info.getInt("status"));
            // The label is returned as the stored text, not re-serialised.
            assertEquals("{\"val2\":3}", info.getString("userLabel"));

            // a logout (the broadcast the message service sends) drops the label held for the session,
            // so the next user's own label is read
            AppContext.sendBroadcast(new Intent("com.zaltatro.android.user_logout"));
            // The logout receiver runs on the main looper. It must run before user 8 signs in, or
            // user 7's held label would still be answered.
            shadowOf(Looper.getMainLooper()).idle();
            signIn(8L);
            assertEquals("{\"val1\":5}", userInfo().getString("userLabel"));
        } finally {
            // These are process-wide settings. Restoring them keeps later tests signed out.
            EnvManager.setCachedUserId(0L);
            EnvManager.setToken("");
            CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        }
    }
}
