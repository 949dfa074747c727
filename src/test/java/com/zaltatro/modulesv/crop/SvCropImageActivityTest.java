package com.zaltatro.modulesv.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.AppState;
import com.zaltatro.boot.process.ProcessIdentity;
import process.ProcessDescriptor;
import skin.SkinManager;

@RunWith(RobolectricTestRunner.class)
public class SvCropImageActivityTest {

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        SkinManager.getInstance().init();
    }

    /** Without a source image it asks for the camera, then opens the picker; a cancelled pick cancels the crop. */
    @Test
    public void cancelledPickCancelsTheCrop() {
        SvCropImageActivity activity = Robolectric.buildActivity(SvCropImageActivity.class, startedIntent(null)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(android.Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);

        activity.onRequestPermissionsResult(2011, new String[]{android.Manifest.permission.CAMERA}, new int[]{-1});
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }

    /** The intent the crop builder starts the screen with, from a host activity. */
    private static Intent startedIntent(Uri source) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SvCropImage.activity(source).setAspectRatio(3, 4).start(host, SvCropImageActivity.class);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SvCropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, started.requestCode);
        return started.intent;
    }
}
