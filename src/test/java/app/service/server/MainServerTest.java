package app.service.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.AppState;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.setting.CommonSettingPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import process.ProcessDescriptor;

/** The fore process's server, as ForeServerInitTask creates it, listens for the account broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class MainServerTest {

    @Before
    public void startForeProcess() {
        ShadowApplication.setProcessName("com.zaltatro.pulu");
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
    }

    private static void send(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void logoutBroadcastForgetsTheRememberedPassword() {
        CommonSettingPrefs.getInstance().setLoveRememberPwd(true);
        MainServer.create(RuntimeEnvironment.getApplication());

        send("com.zaltatro.android.user_login_success");
        assertTrue(CommonSettingPrefs.getInstance().isLoveRememberPwd());

        send("com.zaltatro.android.user_logout");
        assertFalse(CommonSettingPrefs.getInstance().isLoveRememberPwd());
    }
}
