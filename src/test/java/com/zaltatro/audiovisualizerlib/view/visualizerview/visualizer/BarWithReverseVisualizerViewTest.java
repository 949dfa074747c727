package com.zaltatro.audiovisualizerlib.view.visualizerview.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The spectrum bars rise from the bottom by the band's level; quiet frames draw nothing. */
@RunWith(RobolectricTestRunner.class)
public class BarWithReverseVisualizerViewTest {

    @Test
    public void aLoudFrameSetsBarsUpToTheirLevelAfterQuietFramesSetNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BarWithReverseVisualizerView bars = new BarWithReverseVisualizerView(activity, null);
        bars.measure(View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bars.layout(0, 0, 144, 100);
        // The band count follows the measured width: 144 px gives 72 bands.
        assertEquals(72, bars.getBandSize());

        float[] quiet = new float[72];
        Arrays.fill(quiet, 3f);
        bars.onUpdateFFtData(quiet);
        // A frame where every band is at 3 sets no lines at all, so nothing is drawn.
        assertNull(bars.barLines);

        float[] loud = new float[72];
        Arrays.fill(loud, 100f);
        loud[10] = 40f;
        bars.onUpdateFFtData(loud);
        // band 0 at x 1: from the bottom (100) up to 100 - (int) (100.5 * heightFactor 0.5)
        assertEquals(1f, bars.barLines[0], 0.001f);
        assertEquals(100f, bars.barLines[1], 0.001f);
        assertEquals(50f, bars.barLines[3], 0.001f);
        // Each band takes four floats, a line from (x, bottom) to (x, top). Band 10's top is entry
        // 10 * 4 + 3 = 43, and 100 - 40 * 0.5 = 80.
        assertEquals(80f, bars.barLines[10 * 4 + 3], 0.001f);
        // There is no assertion here: drawing the lines that were set must simply not throw.
        bars.draw(new Canvas(Bitmap.createBitmap(144, 100, Bitmap.Config.ARGB_8888)));
    }
}
