package com.zaltatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.skinlib.KGSkinEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppContext;
import app.AppState;
import app.files.ModuleStatusManager;
import process.ProcessDescriptor;
import transfer.TransferModuleType;

/** The transfer modes screen: it marks the transfer module busy, resets it when a mode's module can't be loaded, and closes on "go to local". */
@RunWith(RobolectricTestRunner.class)
public class ScanAndWifiFragmentTest {

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // The skin environment is given the application before the activity is built.
        KGSkinEnv.getInstance().init().setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void opensBusyResetsOnMissingModuleAndClosesOnGotoLocal() {
        ScanAndWifiFragment screen = Robolectric.buildActivity(ScanAndWifiFragment.class).setup().get();
        // Opening the screen has already marked the transfer module busy.
        ModuleStatusManager status = ModuleStatusManager.getInstance(screen);
        assertEquals(TransferModuleType.TRANSFER, status.getStatus());
        assertEquals("传歌", ((TextView) screen.findViewById(com.zaltatro.common.R.id.common_title_bar_text)).getText().toString());

        // the Wi-Fi transfer module is not in this build: the click resets the status and opens nothing
        screen.findViewById(com.zaltatro.android.R.id.wifi_transfer_id).performClick();
        assertNull(status.getStatus());
        // No activity is started, so the reset status is the click's only trace.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Checked first, so the finishing is shown to come from the broadcast.
        assertFalse(screen.isFinishing());
        AppContext.sendBroadcast(new Intent("com.zaltatro.android.action.wifi.transfer.goto.local"));
        // The broadcast's receiver runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
