/*
 * Drives UpdateAppFloatWindow on a plain Robolectric activity, after the app and skin singletons
 * its views need have been initialized. The private mUpdateFloatView is read by reflection, so the
 * tests can check that the view is attached after showFloatView and detached after closeFloatView,
 * and that progress, completion and error each change the progress text and the error icon.
 */
package com.zaltatro.android.app.update.app_float;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.R;
import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * The app update's download window: it shows the progress, then "install" once the package is
 * down, "download again" after a failure, and leaves the screen when closed.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppFloatWindowTest {

    /**
     * Runs before each test, because building the window's views depends on these singletons.
     */
    @Before
    public void attachApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
    }

    @Test
    public void theWindowFollowsTheDownload() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateAppFloatWindow window = new UpdateAppFloatWindow(activity);
        window.showFloatView();
        // Read by reflection because the field is private; renaming it breaks these tests.
        View floatView = ReflectionHelpers.getField(window, "mUpdateFloatView");
        assertNotNull(floatView.getParent());
        TextView text = floatView.findViewById(R.id.kg_update_progress_txt);

        // An over-range progress of 140 is kept as 100.
        window.updateProgress(140);
        assertEquals(100, window.mProgress);
        window.onUpdateComplete("/sdcard/pulu.apk");
        assertEquals("下载完成\n点击安装", text.getText().toString());

        window.updateError();
        assertEquals("重新下载\n安装包", text.getText().toString());
        assertEquals(View.VISIBLE, floatView.findViewById(R.id.kg_update_progress_error_iv).getVisibility());
        // A new progress after an error goes back to the downloading text and hides the error icon
        // again.
        window.updateProgress(10);
        assertEquals("正在下载\n安装包", text.getText().toString());
        assertEquals(View.GONE, floatView.findViewById(R.id.kg_update_progress_error_iv).getVisibility());

        window.closeFloatView();
        assertNull(floatView.getParent());
    }

    @Test
    public void aWindowClosedRightAfterADragStaysClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateAppFloatWindow window = new UpdateAppFloatWindow(activity);
        window.showFloatView();
        View floatView = ReflectionHelpers.getField(window, "mUpdateFloatView");
        // Lets the posted show work finish before the touches arrive.
        ShadowLooper.idleMainLooper();
        long now = SystemClock.uptimeMillis();
        // A down at (10,10), a move to (300,300) and an up make a drag instead of a tap; all three
        // share one timestamp.
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 300, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 300, 0));

        window.closeFloatView();
        // Runs 500 ms of delayed main-thread work left over from the drag; none of it may put the
        // closed view back.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(floatView.getParent());
    }
}
