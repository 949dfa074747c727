package com.zaltatro.common.widget.blur.delegate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Blurs the page behind a dialog: while the dialog shows, the target view is covered with a
 * picture of itself drawn at an eighth of its size and stretched back, which smooths it out.
 */
public class DialogBlurDelegate {
    /**
     * A factor of 8 on each side leaves 1/64 of the pixels. Stretching them back to full size is
     * what smooths the picture.
     */
    private static final int DOWNSAMPLE = 8;

    private View target;
    private BitmapDrawable blurred;

    /** Covers the target; a null target, or one not laid out yet, is left as it is. */
    public void attach(View target) {
        // Clears any earlier cover first, so a second attach never leaves an old picture on the
        // previous target.
        detach();
        if (target == null || target.getWidth() == 0 || target.getHeight() == 0) {
            return;
        }
        Bitmap small = Bitmap.createBitmap(Math.max(1, target.getWidth() / DOWNSAMPLE),
                Math.max(1, target.getHeight() / DOWNSAMPLE), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // Lets the full view draw into the small bitmap. For example, a 1080x1920 view draws into
        // 135x240.
        canvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        target.draw(canvas);
        blurred = new BitmapDrawable(target.getResources(), small);
        // Filtering blends pixels when the picture is stretched back; without it the cover looks
        // blocky rather than blurred.
        blurred.setFilterBitmap(true);
        blurred.setBounds(0, 0, target.getWidth(), target.getHeight());
        target.getOverlay().add(blurred);
        this.target = target;
    }

    /** Uncovers the target. */
    public void detach() {
        if (target != null && blurred != null) {
            target.getOverlay().remove(blurred);
        }
        target = null;
        blurred = null;
    }

    public void onDialogDismiss() {
        detach();
    }
}
