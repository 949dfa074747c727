package app.service.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.AppState;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.ThreadPoolManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;

import process.ProcessDescriptor;

/** The fore process's server, as ForeServerInitTask creates it, listens for the account broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class MainServerTest {

    @Before
    public void startForeProcess() {
        // The process name is set before AppState.init, so the descriptor built there sees the
        // fore process.
        ShadowApplication.setProcessName("com.zaltatro.pulu");
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
    }

    /** The logout's quick-login save runs on the app's pool: it ends in this test, not in the next one's start. */
    @After
    public void awaitThePool() throws InterruptedException {
        // Waits at most 250 × 20 ms = 5 s for the pool's active tasks to finish, then lets the
        // next test start regardless.
        ThreadPoolExecutor pool = ReflectionHelpers.getField(ThreadPoolManager.getInstance(), "executor");
        for (int i = 0; i < 250 && pool.getActiveCount() > 0; i++) {
            Thread.sleep(20);
        }
    }

    private static void send(String action) {
        Intent intent = new Intent(action);
        // Limiting the intent to the app's own package makes it reach this app's receivers.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Runs the receivers before the caller's assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void logoutBroadcastForgetsTheRememberedPassword() {
        CommonSettingPrefs.getInstance().setLoveRememberPwd(true);
        MainServer.create(RuntimeEnvironment.getApplication());

        // A login broadcast leaves the remembered password set; only the logout clears it.
        send("com.zaltatro.android.user_login_success");
        assertTrue(CommonSettingPrefs.getInstance().isLoveRememberPwd());

        send("com.zaltatro.android.user_logout");
        assertFalse(CommonSettingPrefs.getInstance().isLoveRememberPwd());
    }
}
