package com.zaltatro.modulesv.lyricvideo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;

import com.zaltatro.common.utils.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lyric video's rounded frame clips its content to an outline with the frame's corner radius. */
@RunWith(RobolectricTestRunner.class)
public class RoundCornerLayoutTest {

    @Test
    public void outlineIsTheViewsBoundsRoundedByTheLayoutsRadius() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoundCornerLayout layout = new RoundCornerLayout(activity, null);
        // Measure and layout give the view its 200×100 bounds, which the outline is built from.
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 100);
        assertTrue(layout.getClipToOutline());

        Outline outline = new Outline();
        // The provider is called directly, so no drawing pass is needed.
        layout.getOutlineProvider().getOutline(layout, outline);
        Rect rect = new Rect();
        // getRect returns true only for a rectangle or rounded-rectangle outline, not for a path.
        assertTrue(outline.getRect(rect));
        assertEquals(new Rect(0, 0, 200, 100), rect);
        // The radius is a float in pixels from dp2px, so it is compared with a small tolerance.
        assertEquals(SystemUtils.dp2px(5f), outline.getRadius(), 0.01f);
    }
}
