package com.zaltatro.modulesv.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {

    /** The crop view fits the bitmap into the view and maps its default 3:4 crop back to bitmap pixels. */
    @Test
    public void defaultHighlightCropsTheShownBitmap() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        // The view is given its 1000×1000 size before the bitmap is set, so the fit and the
        // highlight are computed against real bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
        // 800 px of height fill the 1000 px view at 1000/800 = 1.25. The 400 px width shows as
        // 500, centred from x 250. On the view, the crop's 134..666 becomes 167.5..832.5, which
        // rounds to 168..833, and its width ends at 250 + 399 × 1.25 ≈ 749.
        Bitmap bitmap = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);

        view.setSourceBitmap(bitmap, true);
        view.createHighlightView();

        assertNotNull(view.highlightView);
        // 400x800 at 3:4: 133 steps of 3x4, centred vertically
        assertEquals(new Rect(0, 134, 399, 666), view.highlightView.getCropRect());
        // shown at 1.25 from x 250: the view rectangle maps back to the same pixels
        assertEquals(new Rect(250, 168, 749, 833), view.highlightView.cropRect);
        // The fixed crop must agree with the highlight's own bitmap rectangle.
        assertEquals(new Rect(0, 134, 399, 666), view.getFixHighlightViewCrop());
    }
}
