package com.zaltatro.common.msgcenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.framework.service.ipc.iservice.msgcenter.MsgCenterClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import app.AppContext;
import app.AppState;
import app.service.server.SupportServer;
import process.ProcessDescriptor;
import com.zaltatro.common.constant.KGIntent;

/**
 * The support process's server publishes MsgManager; MsgCenterClient reaches it, and the logout
 * broadcast drops the user's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgManagerTest {

    @Test
    public void theSupportServersManagerCountsUnreadUntilLogout() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication.setProcessName("com.zaltatro.pulu.support");
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        SupportServer.create(app);

        MsgEntity msg = new MsgEntity();
        msg.tag = "chat:7";
        msg.msgid = 11L;
        MsgManager.getInstance2().notifyReconnectTagDone("chat:7", new MsgEntity[] {msg});
        assertEquals(1, MsgCenterClient.getUnreadCount(0L, "chat:7"));

        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.user_logout"));
        ShadowLooper.idleMainLooper();
        assertEquals(0, MsgCenterClient.getUnreadCount(0L, "chat:7"));
    }
}
