/*
 * Opens the settings page in a DelegateActivity host, taps its privacy row and checks that the row
 * sends out an intent naming PuluPrivacySettingsFragment, which is then started in the same host.
 * setUp prepares the app state, privacy context, skin and framework callbacks, then empties
 * AgreementPageLauncher's static delegatesById map, so the row opens its page by intent and not
 * through a page stack left by an earlier test. openFromSettings links the two pages by reading
 * the fragment class and bundle from that intent. With no user signed in, the privacy page also
 * starts the login activity, and a tap on one of its rows shows a dialog.
 */
package com.zaltatro.android.setting.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.pulu.setting.SettingMainFragment;

import app.AppState;
import app.framework.FrameworkConfig;
import com.zaltatro.page.FrameworkCallbacks;
import process.ProcessDescriptor;
import skin.SkinManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/**
 * The settings page's privacy row opens the privacy settings (who may see the profile's lists).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsEntryTest {

    /**
     * An empty subclass gives Robolectric a concrete, public activity class to build.
     */
    public static class Host extends DelegateActivity {
    }

    private Application app;
    private Host activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        // No main screen's page stack is left open by an earlier test: pages then open by intent.
        ReflectionHelpers.<Map<Integer, ?>>getStaticField(AgreementPageLauncher.class, "delegatesById").clear();
        // The host has to exist before any page can be started in it.
        activity = Robolectric.buildActivity(Host.class).setup().get();
        activity.startFragment(null, SettingMainFragment.class, new Bundle(), false);
        // Runs the queued fragment transaction, so getTopPage returns the settings page.
        ShadowLooper.idleMainLooper();
    }

    /** Taps a settings row and opens the page that it sends out, as MediaActivity's stack would. */
    private void openFromSettings(int rowId, Class<?> expected) {
        // The top page is whichever page the last looper idle settled, so this must follow one.
        activity.getTopPage().getView().findViewById(rowId).performClick();
        // Each call takes the next intent in start order, so the login intent the privacy page
        // starts afterwards is left for the test to read.
        Intent started = shadowOf(app).getNextStartedActivity();
        // The app's tap guard is static: let its interval pass so other tests' taps count.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The intent names the page's class under "fragment_class" and carries its arguments under
        // "fragment_bundle".
        assertEquals(expected.getName(), started.getStringExtra("fragment_class"));
        // Starting the named page with its bundle in the same host repeats what the main screen's
        // stack does with those extras.
        activity.startFragment(null, (Class) expected, started.getBundleExtra("fragment_bundle"), false);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void privacyRowOpensThePrivacySettingsWhoseRowsOfferTheirChoices() {
        openFromSettings(R.id.ll_privacy_setting, PuluPrivacySettingsFragment.class);
        // Signed out, the page sends the user to the login page and keeps its default labels.
        Intent login = shadowOf(app).getNextStartedActivity();
        // The login activity is checked by its class name as a string.
        assertEquals("com.zalnelor.common.useraccount.login.UserLoginAndRegActivity", login.getComponent().getClassName());

        activity.getTopPage().getView().findViewById(R.id.ll_homepage_visible).performClick();
        // The dialog is shown only once the looper runs the tap's work.
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
