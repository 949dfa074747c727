package com.zaltatro.android.notify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The notification prompt as the home tab's resume starts it (PuluNotificationGuide.tryShowPermissionGuide):
 * with privacy agreed and notifications off, the guide adds PuluNotificationPermissionFragment, which asks for
 * POST_NOTIFICATIONS; a refusal is recorded as the decision and the fragment leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class PuluNotificationPermissionFragmentTest {

    @Test
    public void theGuideAsksForThePermissionAndRecordsTheRefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        // what the privacy gate's agree button stores
        Object prefs = ReflectionHelpers.callStaticMethod(Class.forName("com.zaltatro.common.privacy.PrivacyPrefs"), "getInstance");
        // The prefs class is reached by reflection; setPrevAgreed(true) meets the privacy
        // condition the guide requires.
        ReflectionHelpers.callInstanceMethod(prefs, "setPrevAgreed", ClassParameter.from(boolean.class, true));
        // Notifications off is the guide's other condition; with them on it has nothing to ask.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // windowFocusChanged(true) gives the page the focus that the watcher waits for.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();

        PuluNotificationGuide.tryShowPermissionGuide(home);
        // the guide's watcher checks the page's focus and the privacy twice, half a second apart
        for (int i = 0; i < 30 && home.getSupportFragmentManager().findFragmentByTag("PuluNotificationPermissionFragment") == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("PuluNotificationPermissionFragment"));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[] {"android.permission.POST_NOTIFICATIONS"}, request.requestedPermissions);

        // The denial is delivered to the host activity, as the platform does after the dialog.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Idling lets the fragment record the decision and remove itself.
        ShadowLooper.idleMainLooper();
        assertTrue(PuluNotificationGuide.hasPermissionDecisionObserved());
        assertTrue(PuluNotificationGuide.isLastActivity(home));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("PuluNotificationPermissionFragment"));
    }
}
