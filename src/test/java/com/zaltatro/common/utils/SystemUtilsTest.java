package com.zaltatro.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The network check prompts when offline, and the server clock is kept as an offset. */
@RunWith(RobolectricTestRunner.class)
public class SystemUtilsTest {

    @Test
    public void networkCheckPromptsOnlyWithoutNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric reports a connected network by default, so no toast appears.
        assertTrue(SystemUtils.checkNetworkState(app));
        assertEquals(0, ShadowToast.shownToastCount());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check returns false and shows the no-network toast.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(SystemUtils.checkNetworkState(app));
        assertEquals(app.getString(com.zaltatro.common.R.string.common_base_no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverTimeFollowsTheLastServerClock() {
        // The server clock is kept as an offset from the device clock, so it keeps running after
        // it is set; 5 s allows for the test's own run time.
        long ahead = System.currentTimeMillis() + 3_600_000L;
        SystemUtils.setServerTime(ahead);
        long diff = SystemUtils.getServerTime() - ahead;
        assertTrue(diff >= 0 && diff < 5_000);
        SystemUtils.setServerTime(0);
        assertTrue(SystemUtils.getServerTime() - ahead < 5_000);
    }

    @Test
    public void samplingIsStableForADevice() {
        // The argument works as a percentage: 0 never samples, 100 always does, and repeated calls
        // with one value give one answer on a device.
        assertFalse(SystemUtils.isPickUp(0));
        assertTrue(SystemUtils.isPickUp(100));
        assertEquals(SystemUtils.isPickUp(50), SystemUtils.isPickUp(50));
        assertEquals(SystemUtils.getMid(), SystemUtils.getMid(RuntimeEnvironment.getApplication()));
    }
}
