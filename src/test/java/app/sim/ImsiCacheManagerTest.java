package app.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import app.AppState;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.kingcard.ImsiIdentifyResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import process.ProcessDescriptor;

/**
 * A second process keeps the SIM identity that the fore process broadcasts, through the receiver
 * that ImsiCacheManager registers (its SimStateReceiver), and forgets it when the SIM changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ImsiCacheManagerTest {

    /** The manager registers its receiver once a process: each test's process gets its own. */
    @Before
    @After
    public void forgetTheManager() {
        // Cleared before and after each test, so the next getInstance builds a manager and
        // registers a receiver for that test.
        ReflectionHelpers.setStaticField(ImsiCacheManager.class, "instance", null);
    }

    private static void send(Intent intent) {
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls up to 100 × 20 ms = 2 s for the cached value to reach the expected one. It returns the
     * last value read even if it never matched, so the assertion shows what was cached.
     */
    private static String cachedImsi(String expected) throws InterruptedException {
        String imsi = null;
        for (int i = 0; i < 100; i++) {
            imsi = ImsiCacheManager.getInstance().getImsiIdentifyResult().imsi0;
            // A null expectation is compared by identity, since equals cannot be called on null.
            if (expected == null ? imsi == null : expected.equals(imsi)) {
                break;
            }
            Thread.sleep(20);
        }
        return imsi;
    }

    @Test
    public void secondProcessTakesTheBroadcastResultAndDropsItOnSimChange() throws Exception {
        // The process name is set before AppState.init, so the manager runs as the second process
        // that receives the broadcast.
        ShadowApplication.setProcessName("com.zaltatro.pulu.support");
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // A fresh manager starts with no IMSI.
        assertNull(ImsiCacheManager.getInstance().getImsiIdentifyResult().imsi0);

        ImsiIdentifyResult result = new ImsiIdentifyResult();
        // The same value must come back through the broadcast and the cache.
        result.imsi0 = "46001123456789";
        send(new Intent("com.zaltatro.android.action.action_sim_update_cache").putExtra("imsi_result", result));
        assertEquals("46001123456789", cachedImsi("46001123456789"));

        // The SIM change alone, with no extras, drops the cached result.
        send(new Intent("android.intent.action.SIM_STATE_CHANGED"));
        assertNull(cachedImsi(null));
    }
}
