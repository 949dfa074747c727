package com.zaltatro.android.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.utils.ClientCommandMsgHelper;
import com.zaltatro.common.setting.CommonSettingPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The server's log command reaches the handler that the boot (ColorLogUserVerifySubThreadTask)
 * sets up, as a "client_cmd" message of the message center; without a network it is kept for the
 * next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientCommandMsgHandlerTest {

    @Test
    public void aLogCommandReceivedOfflineIsKeptForLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // With no active network, the handler must store the command for later instead of acting
        // on it.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ClientCommandMsgHandler.init();

        MsgEntity msg = new MsgEntity();
        msg.tag = "client_cmd";
        msg.msgid = 7;
        // The "data" field is a JSON string nested in the outer JSON, so it is URL-encoded to keep
        // its quotes from ending the outer string.
        msg.message = "{\"cmd\":1,\"msgtype\":13,\"data\":\""
                + URLEncoder.encode("{\"cmd_id\":\"c-1\",\"log_type\":[\"db\",\"local_log\"]}", "UTF-8") + "\"}";
        // A true result means the helper took the message as a client command.
        assertTrue(ClientCommandMsgHelper.interceptClientCommandMsg(msg));
        ShadowLooper.idleMainLooper();

        CommonSettingPrefs prefs = CommonSettingPrefs.getInstance();
        // The store happens off the test thread, so this polls up to 100 times at 20 ms, about two
        // seconds, until the message appears.
        for (int i = 0; i < 100 && prefs.readString("LOG_COLOR_LAST_REMOTE_PUSH_MSG", null) == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("c-1", prefs.readString("LOG_COLOR_LAST_REMOTE_PUSH_MSG_ID", ""));
        assertEquals(msg.message, prefs.readString("LOG_COLOR_LAST_REMOTE_PUSH_MSG", null));
    }
}
