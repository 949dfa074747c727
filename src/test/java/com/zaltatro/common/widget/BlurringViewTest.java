package com.zaltatro.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.common.widget.blur.BlurringView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A blurring view shows a blurred copy of the view under it, with its overlay colour on top. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurringViewTest {

    @Test
    public void showsTheBlurredViewUnderItSoftenedAtTheEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View under = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                // Left half black, right half white, so a sharp edge sits at x = 80.
                canvas.drawColor(Color.WHITE);
                canvas.clipRect(0, 0, getWidth() / 2, getHeight());
                canvas.drawColor(Color.BLACK);
            }
        };
        // A plain View skips onDraw unless this is cleared.
        under.setWillNotDraw(false);
        BlurringView blur = new BlurringView(activity, null);
        root.addView(under, new FrameLayout.LayoutParams(160, 80));
        root.addView(blur, new FrameLayout.LayoutParams(160, 80));
        activity.setContentView(root);
        // Measured and laid out by hand so both views are 160 × 80 before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 160, 80);
        blur.setBlurredView(under);
        // With factor 4 the blur works on a 40 × 20 copy of the 160 × 80 view.
        blur.setDownsampleFactor(4);
        blur.setBlurRadius(16);
        // A transparent overlay leaves the blurred pixels untouched, so the colours below can be
        // compared exactly.
        blur.setOverlayColor(Color.TRANSPARENT);

        Bitmap shot = Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888);
        blur.draw(new Canvas(shot));
        // Columns 4 and 155 lie far from the edge at 80, so they stay pure black and white.
        assertEquals(Color.BLACK, shot.getPixel(4, 40));
        assertEquals(Color.WHITE, shot.getPixel(155, 40));
        // At the edge the blur mixes both halves into grey; the wide range allows for the blur's
        // exact weights.
        int edge = Color.red(shot.getPixel(80, 40));
        assertTrue("edge is grey, was " + edge, edge > 30 && edge < 225);
    }
}
