package com.zaltatro.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The shadow layout keeps room for its shadow on the shadowed sides and paints it there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FpShadowLayoutTest {

    /**
     * Builds a 100 × 60 layout with an 8px shadow; side and shape are given as raw attribute
     * values.
     */
    private FpShadowLayout layout(String side, String shape) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fp_shadowColor, "#80000000")
                .addAttribute(R.attr.fp_shadowRadius, "8px")
                .addAttribute(R.attr.fp_shadowRoundRadius, "4px")
                .addAttribute(R.attr.fp_shadowSide, side)
                .addAttribute(R.attr.fp_shadowShape, shape)
                .build();
        FpShadowLayout layout = new FpShadowLayout(activity, attrs);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 60);
        return layout;
    }

    @Test
    public void bottomShadowPadsAndPaintsOnlyTheBottom() {
        // 4096 is 0x1000, the flag this test treats as the bottom side.
        FpShadowLayout layout = layout("4096", "1");
        // Shadowed sides get padding equal to the 8px shadow radius and the rest keep 0, so
        // children never cover the shadow.
        assertEquals(8, layout.getPaddingBottom());
        assertEquals(0, layout.getPaddingTop());
        assertEquals(0, layout.getPaddingLeft());
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        // >>> 24 takes the alpha byte. Row 53 lies in the bottom band, rows 52 to 59 (60 - 8 =
        // 52); row 5 is at the unshadowed top.
        assertNotEquals(0, bitmap.getPixel(50, 53) >>> 24);
        assertEquals(0, bitmap.getPixel(50, 5) >>> 24);
    }

    @Test
    public void roundedShadowOnAllSidesLeavesTheMiddleClear() {
        // 4369 is 0x1111, four flag bits with 0x1000 among them; here every side is padded.
        FpShadowLayout layout = layout("4369", "256");
        assertEquals(8, layout.getPaddingTop());
        assertEquals(8, layout.getPaddingRight());
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        // Row 57 and column 2 lie inside the 8px bands; the centre at (50, 30) stays fully clear.
        assertNotEquals(0, bitmap.getPixel(50, 57) >>> 24);
        assertNotEquals(0, bitmap.getPixel(2, 30) >>> 24);
        assertEquals(0, bitmap.getPixel(50, 30) >>> 24);
    }
}
