package com.zaltatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;

import com.zaltatro.android.app.boot.process.PrivacyOperator;
import com.zaltatro.boot.BootPrivacy;
import com.zaltatro.boot.app.PrivacyLessReplaceActivity;
import com.zaltatro.common.privacy.AppStartPrivacyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.TimeUnit;

import app.resid.IdResIds;

/**
 * The privacy gate: before acceptance the stand-in activity opens the notice; agreeing starts the
 * app's intent and is remembered, declining ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest {
    private Application app;
    private Intent appStart;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BootPrivacy.INSTANCE.setImpl(new PrivacyOperator(app));
        appStart = new Intent(Intent.ACTION_MAIN)
                .setComponent(new ComponentName(app, "com.zaltatro.android.app.MediaActivity"));
    }

    private Dialog openGate() {
        assertFalse(BootPrivacy.INSTANCE.isAccepted());
        Activity standIn = Robolectric.buildActivity(PrivacyLessReplaceActivity.class, appStart).setup().get();
        assertTrue(standIn.isFinishing());
        Intent gateIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(AppStartPrivacyActivity.class.getName(), gateIntent.getComponent().getClassName());
        Robolectric.buildActivity(AppStartPrivacyActivity.class, gateIntent).setup();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        return notice;
    }

    @Test
    public void agreeingStartsTheAppAndIsRemembered() {
        openGate().findViewById(IdResIds.titleId).performClick();
        assertTrue(BootPrivacy.INSTANCE.isAccepted());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(appStart.getComponent(), started.getComponent());
    }

    @Test
    public void decliningEndsTheProcessUnaccepted() {
        openGate().findViewById(IdResIds.headerId).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(BootPrivacy.INSTANCE.isAccepted());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
