package com.zaltatro.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.zaltatro.android.app.splash.third.ThirdEntryDispacherActivity;
import com.zaltatro.common.push.vivo.VVPushMessageReceiver;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.boot.process.ProcessIdentity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.push.service.XMPushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The vendor push receivers as their SDK calls them (no vendor service runs here, so the test hands
 * them the messages): a Xiaomi notification tap goes on to the app's push entry, and a registration
 * the app no longer wants releases the Xiaomi client.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorPushReceiversTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
    }

    @Test
    public void aXiaomiNotificationTapOpensThePushEntryWithItsDataAndOneWithoutContentOpensNothing() {
        MiMessageReceiver receiver = new MiMessageReceiver();
        // The message content is the JSON that the tap passes on unchanged as the "data" extra.
        receiver.onNotificationMessageClicked(app, new MiPushMessage("{\"tag\":\"pulu_product\"}"));

        Intent started = shadowOf(app).getNextStartedActivity();
        // Resolving the started intent checks the activity it reaches, whether the intent names it
        // by class or by action.
        ResolveInfo entry = app.getPackageManager().resolveActivity(started, 0);
        assertEquals(ThirdEntryDispacherActivity.class.getName(), entry.activityInfo.name);
        assertEquals("{\"tag\":\"pulu_product\"}", started.getStringExtra("data"));

        // An empty content starts no activity at all.
        receiver.onNotificationMessageClicked(app, new MiPushMessage(""));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aXiaomiRegistrationNoLongerWantedReleasesTheClient() {
        // The release path is checked on a device whose brand reads Xiaomi.
        ShadowBuild.setBrand("Xiaomi");
        // An alias set beforehand makes the release visible: it must be gone afterwards.
        MiPushClient.setAlias(app, "old", null);
        // A successful registration arrives while MiPushManager has started none.
        new MiMessageReceiver().onCommandResult(app,
                new MiPushCommandMessage("register", Collections.singletonList("id"), 0L, null));

        assertEquals(Collections.emptyList(), MiPushClient.getAllAlias(app));
        // The release also stops the Mi push service, so that is the next stopped service.
        assertEquals(XMPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theVivoReceiverIsRegisteredForItsActionAndLogsTheRegistrationId() {
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(app.getPackageName()), 0);
        assertEquals(1, receivers.size());
        assertEquals(VVPushMessageReceiver.class.getName(), receivers.get(0).activityInfo.name);

        // The flags are restored in finally, so later tests keep their log setting even if the
        // call throws.
        int flags = DebugLog.getDebugFlags();
        // With FLAG_LOG set, the receiver's line reaches ShadowLog, where it is read below.
        DebugLog.setDebugFlags(DebugLog.FLAG_LOG);
        try {
            new VVPushMessageReceiver().onReceiveRegId(app, "vivo-reg-1");
        } finally {
            DebugLog.setDebugFlags(flags);
        }
        // The first line under the tag is the registration id behind the "onReceiveRegId:" prefix.
        assertEquals("onReceiveRegId:vivo-reg-1", ShadowLog.getLogsForTag("VVPushManager").get(0).msg);
    }
}
