package com.zaltatro.common.swipeback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ui2.SwipeBackHelper;

/** Swipe-back pages: the layout wraps the page's content and a swipe-out closes the page. */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackLayoutTest {

    /** As SwipeBackActivity does: the layout is made in onCreate and attached in onPostCreate. */
    private SwipeBackLayout attach(Activity activity) {
        SwipeBackHelper helper = new SwipeBackHelper(activity);
        helper.initSwipeBackLayout();
        activity.setContentView(new TextView(activity));
        helper.attachToActivity();
        return helper.getSwipeBackLayout();
    }

    @Test
    public void swipingOutClosesThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeBackLayout layout = attach(activity);
        // attachToActivity puts the layout in as the decor view's last child.
        assertSame(layout, ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(
                ((ViewGroup) activity.getWindow().getDecorView()).getChildCount() - 1));
        // Robolectric runs no layout pass here, so the layout is given a 480x800 size to slide
        // across.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        layout.scrollToFinishActivity();
        // Each frame settles the slide a step, as drawing does.
        for (int frame = 0; frame < 120 && !activity.isFinishing(); frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            layout.computeScroll();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aListenerThatRefusesStopsTheSwipe() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeBackLayout layout = attach(activity);
        assertTrue(layout.canSwipe());
        layout.setSwipeStateListener(() -> false);
        assertFalse(layout.canSwipe());
        long now = SystemClock.uptimeMillis();
        // While the listener refuses, a down event at x=1, y=100 is not intercepted.
        assertFalse(layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 100, 0)));
        // After release() the layout can swipe again, so the refusal does not outlive it.
        layout.release();
        assertTrue(layout.canSwipe());
        // The gesture switch on its own also turns swiping off.
        layout.setEnableGesture(false);
        assertFalse(layout.canSwipe());
    }
}
