package com.zaltatro.android.app.flexowebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.privacy.PrivacyManager;

import app.AppState;
import kugou.playback.PlaybackRecordController;
import process.ProcessDescriptor;
import skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** kugou.playback.PlaybackRecordController: a web page's bridge (WebBridgeManager) hands its one PlaybackRecordController, bound to the page, to each command handler it makes. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackRecordControllerTest {

    @Test
    public void thePagesCommandHandlersShareThePagesRecordController() throws Exception {
        // PrivacyManager gets the app context first, as the app's start does, before any page
        // reads the privacy state.
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening the child privacy policy is only a way to get a real KGFelxoWebActivity intent.
        // The host activity itself is not under test.
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<KGFelxoWebActivity> controller = Robolectric.buildActivity(KGFelxoWebActivity.class, started).setup();
        KGFelxoWebActivity.KGFelxoWebFragment2 page = controller.get().fragment;

        // two commands of two handlers (video, discount), as the page's script sends them
        for (int cmd : new int[]{1120016, 1120022}) {
            // callBridge returns true once the bridge takes the command. A handler exists from
            // then on, so the bridge holds one for each handler type the script has reached.
            assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction",
                    new JSONObject().put("cmd", cmd).put("jsonStr", "{}").put("callback", "cb").toString()));
        }
        // Handlers answer on the main looper. Idling runs them before the bridge is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        KugouLogicWebLogicProxy logic = ReflectionHelpers.getField(page, "webLogicProxy");
        WebBridgeManager bridge = logic.getPrimaryLogic().bridgeManager;
        List<PlaybackRecordController> helpers = new ArrayList<>();
        bridge.traverseHandlers(handler -> helpers.add(ReflectionHelpers.getField(handler, "mPublicHelper")));
        // Two commands for two handler types give exactly two handlers.
        assertEquals(2, helpers.size());
        // assertSame: both handlers hold one instance, not two equal controllers.
        assertSame(helpers.get(0), helpers.get(1));
        // The shared controller is bound to this page's fragment, not to the activity or another
        // page.
        assertSame(page, ReflectionHelpers.getField(helpers.get(0), "fragment"));

        // closing the page releases the controller with the bridge
        controller.pause().stop().destroy();
    }
}
