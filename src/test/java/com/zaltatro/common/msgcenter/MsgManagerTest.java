/*
 * Sets the app up as the support process, publishes a freshly made MsgManager under the
 * remote-service key that MsgCenterClient looks up, and feeds the manager one message for a tag
 * through its reconnect callback. The client then reads the unread count through that published
 * manager. It expects one message before the logout broadcast and none once the main looper has
 * delivered the broadcast to the manager's receiver.
 */
package com.zaltatro.common.msgcenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.zaltatro.framework.service.ipc.iservice.msgcenter.MsgCenterClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.AppContext;
import app.AppState;
import process.ProcessDescriptor;

/**
 * The support process's MsgManager, published as SupportServer.register publishes it, is what
 * MsgCenterClient reaches; the logout broadcast drops the user's messages. (SupportServer.create
 * itself also starts the data collector's endless heartbeat and sender threads, which would write
 * into the later tests' databases.)
 */
@RunWith(RobolectricTestRunner.class)
public class MsgManagerTest {

    @Test
    public void theSupportProcessManagerCountsUnreadUntilLogout() {
        Application app = RuntimeEnvironment.getApplication();
        // The process name is set before AppState.init and before the manager exists, so both are
        // created under the support process name.
        ShadowApplication.setProcessName("com.zaltatro.pulu.support");
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // A manager made in an earlier test listens on that test's application and keeps its messages.
        ReflectionHelpers.setStaticField(MsgManager.class, "instance", null);
        MsgManager manager = MsgManager.getInstance2();
        // The receivers must be registered before the logout broadcast is sent; otherwise the
        // broadcast reaches nothing and the count stays at one.
        manager.registerReceivers();
        RemoteServiceHelper.addService("@2:@manual:MsgManager", manager);

        MsgEntity msg = new MsgEntity();
        msg.tag = "chat:7";
        msg.msgid = 11L;
        // One message with msgid 11 under tag "chat:7" is why the expected unread count is exactly
        // 1.
        manager.notifyReconnectTagDone("chat:7", new MsgEntity[] {msg});
        assertEquals(1, MsgCenterClient.getUnreadCount(0L, "chat:7"));

        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.user_logout"));
        // The broadcast is handled on the main looper, so the count can drop only after the looper
        // has been idled.
        ShadowLooper.idleMainLooper();
        assertEquals(0, MsgCenterClient.getUnreadCount(0L, "chat:7"));
    }
}
