package com.zaltatro.common.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;

/** A pressed row presses the texts inside it, however deep, until state mirroring is turned off. */
@RunWith(RobolectricTestRunner.class)
public class KGPressedInnerLinearLayoutTest {

    @Test
    public void pressingTheRowPressesItsNestedTextsUnlessMirroringIsOff() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KGPressedInnerLinearLayout row = new KGPressedInnerLinearLayout(activity, null);
        FrameLayout box = new FrameLayout(activity);
        TextView title = new TextView(activity);
        // a clickable child: the platform itself passes no pressed state down to it
        title.setClickable(true);
        // The text sits one level down inside a FrameLayout, so the pressed state must reach
        // grandchildren, not only direct children.
        box.addView(title);
        row.addView(box);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // While mirroring is on, the row takes the down event itself instead of letting the
        // clickable child consume it.
        assertTrue(row.onInterceptTouchEvent(down));

        row.setPressed(true);
        assertTrue(title.isPressed());
        row.setPressed(false);
        assertFalse(title.isPressed());

        // Turning mirroring off also stops the row intercepting and leaves its children's pressed
        // state alone.
        row.setStateChangedEnable(false);
        assertFalse(row.onInterceptTouchEvent(down));
        row.setPressed(true);
        assertFalse(title.isPressed());
    }
}
