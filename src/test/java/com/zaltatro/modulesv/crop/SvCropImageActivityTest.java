/*
 * Drives the crop screen through Robolectric from three starts: with a picture, with no picture,
 * and destroyed at once. Each test builds its start intent with the crop builder from a throwaway
 * host activity, so the screen gets exactly the extras the builder writes. The setup method
 * prepares the app state, privacy context and skin the screen uses, and tearDown empties the
 * session's cover path. Work that finishes off the main thread, such as the picture load and the
 * cover save, is awaited with waitFor, which polls a condition.
 */
package com.zaltatro.modulesv.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.AppState;
import app.resids.IdRes2;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.boot.process.ProcessIdentity;
import process.ProcessDescriptor;
import skin.SkinManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SvCropImageActivityTest {

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init();
    }

    @After
    public void tearDown() {
        // The cover path lives in a session singleton that outlives the activity, so it is reset
        // after every test and a saved cover cannot carry into the next one.
        SyveNorSessionManager.getInstance().setVideoCoverPath("");
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Glide loads the picture off the main thread, and the cover is saved on a worker. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times with a 20 ms sleep, about six seconds in all. Each round drains
        // the main looper so results posted from worker threads are delivered, and the loop stops
        // early once the condition holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Checked again after the loop so a timeout fails the test instead of passing silently.
        assertTrue(done.getAsBoolean());
    }

    /** A picture on disk (Glide opens the local file) is shown, and its crop becomes the session's cover. */
    @Test
    public void aPictureIsShownAndItsCropSavedAsTheSessionsCover() throws Exception {
        File picture = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 600 by 800 picture has the same 3:4 ratio as the frame set in startedIntent, so
            // the crop can cover the whole picture and keep its size.
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted before the screen starts, so it can read the file without asking; the tests
        // without a picture grant nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SvCropImageActivity activity = Robolectric.buildActivity(SvCropImageActivity.class,
                startedIntent(Uri.fromFile(picture))).setup().get();
        CropImageView view = activity.findViewById(IdRes2.cropImageView);
        // The highlight view exists only once the bitmap is loaded and shown, so it marks the
        // point where cropping can begin.
        waitFor(() -> view.highlightView != null);

        activity.findViewById(IdRes2.nextButton).performClick();
        // The cover is saved on a worker, so the result is only checked once the screen has
        // finished.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String cover = SyveNorSessionManager.getInstance().getVideoCoverPath();
        // The same path must reach both the session singleton and the result intent's COVER_PATH
        // extra.
        assertEquals(cover, shadowOf(activity).getResultIntent().getStringExtra("COVER_PATH"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cover, size);
        // the 3:4 frame holds the whole 3:4 picture
        assertEquals("600x800", size.outWidth + "x" + size.outHeight);
    }

    /** Without a source image it asks for the camera, then opens the picker; a cancelled pick cancels the crop. */
    @Test
    public void cancelledPickCancelsTheCrop() {
        SvCropImageActivity activity = Robolectric.buildActivity(SvCropImageActivity.class, startedIntent(null)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The screen's first action without a source is a permission request, and its first
        // requested permission must be the camera.
        assertEquals(android.Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);

        // The answer is delivered by hand as a denial (-1 is PackageManager.PERMISSION_DENIED),
        // and the screen still goes on to the picker.
        activity.onRequestPermissionsResult(2011, new String[]{android.Manifest.permission.CAMERA}, new int[]{-1});
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // Robolectric hands the cancelled result back to the activity as if the picker had
        // returned with nothing.
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }

    /** Closed before any image was loaded, the screen is destroyed without a crash. */
    @Test
    public void closedBeforeAnImageLoadsIsDestroyed() {
        // setup() then destroy() runs the whole lifecycle while the screen still waits on the
        // permission step, so no image is ever loaded.
        SvCropImageActivity activity = Robolectric.buildActivity(SvCropImageActivity.class, startedIntent(null)).setup().destroy().get();
        assertTrue(activity.isDestroyed());
    }

    /** The intent the crop builder starts the screen with, from a host activity. */
    private static Intent startedIntent(Uri source) {
        // start() launches the screen for a result from an activity, so a bare host is built; its
        // shadow only records the start.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SvCropImage.activity(source).setAspectRatio(3, 4).start(host, SvCropImageActivity.class);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The recorded request code shows that the builder started the screen for a result under
        // its own crop code.
        assertEquals(SvCropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, started.requestCode);
        return started.intent;
    }
}
