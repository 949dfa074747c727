package com.zaltatro.android.app.additionalui.playingbar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.AppState;
import process.ProcessDescriptor;
import pulu.recent.AudioScoreRedDotManager;
import skin.SkinManager;

/**
 * The bottom tab bar registers its BottomTabBroadCast when it is attached; a login (or logout)
 * broadcast then restarts the works red-dot manager.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomTabBroadCastTest {

    @Before
    public void attachApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        // The static flag outlives a single test, so it is reset here; the later true can then
        // come only from the broadcast.
        ReflectionHelpers.setStaticField(AudioScoreRedDotManager.class, "initialized", false);
    }

    @Test
    public void aLoginBroadcastRestartsTheRedDotManager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new BottomTabView(activity));
        // Attaching the bar registers the receiver but must leave the red-dot manager
        // uninitialised.
        ShadowLooper.idleMainLooper();
        assertFalse((Boolean) ReflectionHelpers.getStaticField(AudioScoreRedDotManager.class, "initialized"));

        // The broadcast goes to the whole application, and the receiver runs on the main looper,
        // so the looper is idled before the check.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.zaltatro.android.user_login_success"));
        ShadowLooper.idleMainLooper();
        assertTrue((Boolean) ReflectionHelpers.getStaticField(AudioScoreRedDotManager.class, "initialized"));
    }
}
