package com.zaltatro.shortvideo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rounded layout clips its outline through its TextureVideoViewOutlineProvider at its radius. */
@RunWith(RobolectricTestRunner.class)
public class SVRoundRelativeLayoutTest {

    @Test
    public void theOutlineProviderRoundsTheLaidOutBoundsAtTheRadius() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SVRoundRelativeLayout layout = new SVRoundRelativeLayout(activity);
        layout.setRadius(12f);
        assertTrue(layout.getOutlineProvider() instanceof SVRoundRelativeLayout.TextureVideoViewOutlineProvider);
        assertTrue(layout.getClipToOutline());

        // Measured and laid out at 200x120 so the outline has bounds to take. Before layout the
        // view's size is 0.
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 120);
        Outline outline = new Outline();
        layout.getOutlineProvider().getOutline(layout, outline);
        Rect bounds = new Rect();
        // getRect returns true only when the outline is a plain or rounded rectangle.
        assertTrue(outline.getRect(bounds));
        assertEquals(new Rect(0, 0, 200, 120), bounds);
        assertEquals(12f, outline.getRadius(), 0.001f);

        // A new radius is picked up on the next getOutline, with no new layout needed.
        layout.setRadius(30f);
        layout.getOutlineProvider().getOutline(layout, outline);
        assertEquals(30f, outline.getRadius(), 0.001f);
    }
}
