package com.zaltatro.common.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyService;
import com.zaltatro.common.push.honor.HonorMsgService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.Callable;

import app.AppState;
import process.ProcessDescriptor;
import push.honor.HonorPushManager;
import push3.HWPushManager;

/**
 * A new token that the vendor hands the app's push service (no vendor push runs here, so the test
 * hands it): the HMS and Honor services keep it for reporting only once privacy is agreed and their
 * push has been started, and Honor's only where the device supports Honor push.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorPushTokenTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // The privacy state that agreePrivacy changes is set up fresh for each test.
        new PrivacyService().init(app);
    }

    private static void agreePrivacy(boolean agreed) throws Exception {
        // what the privacy gate's agree and decline buttons store
        Object prefs = ReflectionHelpers.callStaticMethod(
                Class.forName("com.zaltatro.common.privacy.PrivacyPrefs"), "getInstance");
        // PrivacyPrefs is reached by name through reflection. false and true are what decline and
        // agree store.
        ReflectionHelpers.callInstanceMethod(prefs, "setPrevAgreed", ClassParameter.from(boolean.class, agreed));
    }

    /** The stored token once it is the expected one, or as it stands after the wait. */
    private static String awaitStored(Callable<String> read, String expected, long waitMs) throws Exception {
        long end = System.currentTimeMillis() + waitMs;
        String value = read.call();
        while (!expected.equals(value) && System.currentTimeMillis() < end) {
            // Each round sleeps and then runs the main looper, since the token may be stored off
            // the calling thread or in a posted task. A single read could miss it.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            value = read.call();
        }
        return value;
    }

    @Test
    public void anHmsTokenIsKeptOnlyOncePrivacyIsAgreed() throws Exception {
        // The HMS case runs on a device whose manufacturer reads HUAWEI.
        ShadowBuild.setManufacturer("HUAWEI");
        KGHmsMessageService service = Robolectric.buildService(KGHmsMessageService.class).create().get();

        agreePrivacy(false);
        // initPush is called again after each privacy change, so the push starts under the current
        // state.
        HWPushManager.initPush(app);
        service.onNewToken("hms-token-1");
        // Only 500 ms is spent where nothing should be kept, and an empty string means no token
        // was stored. Where storing is expected, the 10 s wait ends as soon as the token appears.
        assertEquals("", awaitStored(HWPushManager::getStoredToken, "hms-token-1", 500));

        agreePrivacy(true);
        HWPushManager.initPush(app);
        service.onNewToken("hms-token-2");
        assertEquals("hms-token-2", awaitStored(HWPushManager::getStoredToken, "hms-token-2", 10000));
    }

    @Test
    public void aHonorTokenIsKeptOnlyWhereHonorPushIsSupported() throws Exception {
        agreePrivacy(true);
        HonorMsgService service = Robolectric.buildService(HonorMsgService.class).create().get();

        // the stand-in's device has no Honor push service
        HonorPushManager.init2(app);
        service.onNewToken("honor-token-1");
        assertEquals("", awaitStored(HonorPushManager::getStoredToken, "honor-token-1", 500));

        // a device whose support check said yes
        ReflectionHelpers.setStaticField(HonorPushManager.class, "cachedSupport", Boolean.TRUE);
        HonorPushManager.init2(app);
        service.onNewToken("honor-token-2");
        assertEquals("honor-token-2", awaitStored(HonorPushManager::getStoredToken, "honor-token-2", 10000));
        ReflectionHelpers.setStaticField(HonorPushManager.class, "cachedSupport", null);
    }
}
