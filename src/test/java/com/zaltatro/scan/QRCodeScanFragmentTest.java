/*
 * Walks the scan flow under Robolectric in landscape. It boots app state, privacy, skin and the
 * camera permission, clears static state that other tests leave, hosts the settings page in a
 * DelegateActivity and taps its scan button. The intent that tap starts names the scan fragment,
 * which the test then opens in the same host; firing the surface callbacks by hand opens the
 * camera and starts the preview. NV21 frames built by frame() are pushed through the preview
 * callback: a blank one must show no toast, and one carrying a QR code must start the web activity
 * with the encoded link for a signed-in user. await() polls because decoding runs on another
 * thread.
 */
package com.zaltatro.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zaltatro.android.R;
import com.zaltatro.android.app.flexowebview.KGFlexoWebActivity;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.pulu.setting.SettingMainFragment;

import app.AppState;
import app.throttle2.Throttle;
import camera.CameraManager;
import process.ProcessDescriptor;
import skin.SkinManager;
import user.EnvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The settings page's scan button opens the scan page; there the camera's preview frames go
 * through the decode thread, and a frame that holds a QR code ends in the app's scan handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class QRCodeScanFragmentTest {

    /**
     * Empty concrete subclass so Robolectric can build an activity that offers startFragment and
     * getTopPage.
     */
    public static class Host extends DelegateActivity {
    }

    @Test
    public void scanButtonOpensTheScanPageWhoseCameraFramesAreDecoded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // No main screen's page stack is left open by an earlier test: pages then open by intent.
        ReflectionHelpers.<Map<Integer, ?>>getStaticField(AgreementPageLauncher.class, "delegatesById").clear();
        // and the tap guard (800 ms, process-wide) holds no earlier test's tap
        ReflectionHelpers.setStaticField(Throttle.class, "lastTapTime", 0L);
        // setup() takes the activity through create, start and resume, so fragments can be
        // attached to it.
        Host activity = Robolectric.buildActivity(Host.class).setup().get();

        activity.startFragment(null, SettingMainFragment.class, new Bundle(), false);
        // Drains posted work so the settings page's view exists before its scan button is looked
        // up.
        ShadowLooper.idleMainLooper();
        activity.getTopPage().getView().findViewById(R.id.iv_scan).performClick();
        // getNextStartedActivity removes the intent from the queue, so the peek further down only
        // sees intents started after this one.
        Intent started = shadowOf(app).getNextStartedActivity();
        // The app's tap guard is static: let its 800 ms pass so other tests' taps count.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The intent carries the fragment class name and its bundle; the test opens that fragment
        // itself in the same host instead of launching a new activity.
        assertEquals(QRCodeScanFragment.class.getName(), started.getStringExtra("fragment_class"));

        activity.startFragment(null, QRCodeScanFragment.class, started.getBundleExtra("fragment_bundle"), false);
        ShadowLooper.idleMainLooper();
        QRCodeScanFragment page = (QRCodeScanFragment) activity.getTopPage();
        SurfaceView surface = page.getView().findViewById(com.zaltatro.common.R.id.kg_qrcode_scan_surface);
        // The shadow surface never creates a real surface, so each registered callback is told by
        // hand; this is what leads to the camera being opened with its preview running.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        ShadowLooper.idleMainLooper();
        Camera camera = CameraManager.get().getCamera();
        assertNotNull(camera);
        assertTrue(shadowOf(camera).isPreviewing());
        // Frames are built at the camera's chosen resolution, so their byte size and row width
        // match what the preview callback hands on.
        Point size = CameraManager.get().getCameraResolution();

        // A frame without a code gives no result, and the next frame is asked for.
        shadowOf(camera).invokePreviewCallback(frame(null, size));
        // The decode runs off the main thread; the pause lets it finish and post its outcome
        // before the looper is drained and the toast is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());

        // The next frame holds a code: it is read and handled. For a signed-in user the app's scan
        // handler (MassifFeature's) opens the link in the web page.
        EnvManager.setCachedUserId(1001L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        // Both sign-in settings are reset in finally, so later tests run with a signed-out user
        // even when this part fails.
        try {
            byte[] code = frame("https://example.org/song?id=7", size);
            // Each poll feeds the frame again, so the test does not depend on which preview
            // callback the decoder is ready to take; polling stops once the next queued intent
            // targets the web activity.
            await(() -> {
                shadowOf(camera).invokePreviewCallback(code);
                Intent next = shadowOf(app).peekNextStartedActivity();
                return next != null && KGFlexoWebActivity.class.getName().equals(next.getComponent().getClassName());
            });
            // This get removes the intent that the poll only peeked at, and its url extra must
            // equal the encoded text.
            assertEquals("https://example.org/song?id=7", shadowOf(app).getNextStartedActivity().getStringExtra("web_url"));
        } finally {
            EnvManager.setCachedUserId(0L);
            CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        }
    }

    /** An NV21 frame whose luminance shows the text's QR code in its middle (or a blank frame). */
    private static byte[] frame(String text, Point size) throws Exception {
        int width = size.x;
        int height = size.y;
        // NV21 holds a full luminance plane followed by a half-size chroma plane, so
        // width*height*3/2 bytes; 640x480 gives 460800.
        byte[] data = new byte[width * height * 3 / 2];
        // 255 paints every luminance byte white, which gives the quiet zone around the code.
        Arrays.fill(data, (byte) 255);
        if (text != null) {
            // The code is three quarters of the shorter side, e.g. 360 for 640x480, leaving a
            // white margin on every side.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, Math.min(width, height) * 3 / 4, Math.min(width, height) * 3 / 4);
            // Centres the matrix: a 360-wide code in 640x480 gets left 140 and top 60.
            int left = (width - code.getWidth()) / 2;
            int top = (height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Only the luminance plane is written, row-major at row*width+column; dark
                        // modules become 0, black.
                        data[(top + y) * width + left + x] = 0;
                    }
                }
            }
        }
        return data;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 waits of 20 ms, about five seconds, with the main looper drained after each so
        // posted results get delivered.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Fails the test if the condition never held within that budget.
        assertTrue(done.getAsBoolean());
    }
}
