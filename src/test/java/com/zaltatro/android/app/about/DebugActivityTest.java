package com.zaltatro.android.app.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.R;
import com.zaltatro.android.app.about.config.ConfigFragment;
import com.zaltatro.android.setting.privacy.PrivacySettingsEntryTest;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.pulu.setting.SettingMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.AppState;
import app.framework.FrameworkConfig;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * The settings page's hidden debug entry: the sixteenth tap on "other" opens the debug screen,
 * which shows the config page.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void sixteenTapsOpenTheDebugScreenWithTheConfigPage() {
        // The process state, privacy context and skin are set before the settings activity is
        // built, and the framework callback is installed last.
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        PrivacySettingsEntryTest.Host settings = Robolectric.buildActivity(PrivacySettingsEntryTest.Host.class).setup().get();
        settings.startFragment(null, SettingMainFragment.class, new Bundle(), false);
        // The fragment is started through the main looper, so the looper is idled before the page
        // has a view to search.
        ShadowLooper.idleMainLooper();

        View other = settings.getTopPage().getView().findViewById(R.id.tv_other);
        // Fifteen taps must start nothing, and the sixteenth must start the debug screen, so both
        // sides of the threshold are checked.
        for (int i = 0; i < 15; i++) {
            other.performClick();
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        other.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), started.getComponent().getClassName());

        // Robolectric only records the started intent, so it is replayed into a freshly built
        // DebugActivity.
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(debug.getTopPage() instanceof ConfigFragment);
        // isShown is true only when the view and all its parents are visible.
        assertTrue(debug.getTopPage().getView().findViewById(R.id.config_refresh_btn).isShown());
    }
}
