package app.service.server;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.filemanager.FileManager;
import com.zaltatro.common.msgcenter.MsgManager;
import com.zaltatro.common.network.nettraffic.NetTrafficStat;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.zaltatro.framework.service.ipc.iservice.globalevent.EventManager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The support process's server, as SupportProcessEntry.initProcess creates it: it publishes the
 * process's traffic statistics, message centre and file manager to the other processes and hears
 * the global events it registered for (1 and 2 flush the traffic statistics, 3 refreshes the
 * config). It starts the data collector's endless threads, so it runs in a JVM of its own
 * (pom.xml's surefire execution support-server).
 */
@RunWith(RobolectricTestRunner.class)
public class SupportServerTest {

    @After
    public void tearDown() {
        // The logging flag is static, so it is switched back off after the test.
        DebugLog.loggingActive = false;
    }

    private static boolean heard(String line) {
        // Only an exact message under the "SupportServer" tag counts.
        return ShadowLog.getLogsForTag("SupportServer").stream().anyMatch(log -> log.msg.equals(line));
    }

    @Test
    public void theServerPublishesTheProcessServicesAndHearsItsEvents() throws Exception {
        // Set before AppState.init, so the descriptor sees the support process.
        ShadowApplication.setProcessName("com.zaltatro.pulu.support");
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        SupportServer.create(RuntimeEnvironment.getApplication());

        // assertSame proves that each name publishes the process's own singleton, not a copy.
        assertSame(NetTrafficStat.getInstance(), RemoteServiceHelper.getService("@2:@manual:NetTrafficStat"));
        assertSame(MsgManager.getInstance2(), RemoteServiceHelper.getService("@2:@manual:MsgManager"));
        assertSame(FileManager.getInstance(), RemoteServiceHelper.getService("@2:@manual:FileManager"));

        // Turned on only here, so the listener's lines reach ShadowLog and heard can find them.
        DebugLog.loggingActive = true;
        // the event hub hands each event to its listeners on a pool thread
        EventManager2.getInstance().sendEvent(1, new Bundle());
        long end = System.currentTimeMillis() + 5000;
        // Waits up to 5 s for the handler's end line, then checks that it logged the start line
        // for event type 1.
        while (!heard("onEvent() end") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(heard("onEvent() start, type = 1"));
    }
}
