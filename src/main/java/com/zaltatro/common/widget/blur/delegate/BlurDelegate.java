package com.zaltatro.common.widget.blur.delegate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a blurred copy of the blurred view, as it lies under the host view, into the host's canvas:
 * the blurred view is drawn scaled down by the downsample factor, box-blurred, drawn back scaled
 * up, and covered with the overlay colour.
 */
public class BlurDelegate {
    private final View view;
    private View blurredView;
    private int blurRadius = 15;
    private int downsampleFactor = 8;
    private int overlayColor = Color.TRANSPARENT;
    private int offsetY;
    private boolean disableTranslate;
    private Bitmap bitmap;
    private int[] pixels;

    public BlurDelegate(View view, AttributeSet attrs) {
        this.view = view;
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        view.invalidate();
    }

    public void setBlurRadius(int radius) {
        this.blurRadius = radius;
        view.invalidate();
    }

    public void setDownsampleFactor(int factor) {
        if (factor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        }
        this.downsampleFactor = factor;
        // Drops the bitmap of the old size. draw makes a new one at the next frame.
        release();
        view.invalidate();
    }

    public void setOverlayColor(int color) {
        this.overlayColor = color;
        view.invalidate();
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        view.invalidate();
    }

    public void setDisableTranslate(boolean disableTranslate) {
        this.disableTranslate = disableTranslate;
        view.invalidate();
    }

    public void draw(Canvas canvas) {
        // Nothing is drawn without a blurred view or before the host has a size.
        if (blurredView == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        // The bitmap is the host shrunk by the factor, at least 1 px. For example, 360x200 with
        // factor 8 gives 45x25.
        int width = Math.max(1, view.getWidth() / downsampleFactor);
        int height = Math.max(1, view.getHeight() / downsampleFactor);
        // Reallocated only when the size changes, and the pixel array always matches the bitmap.
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            release();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pixels = new int[width * height];
        }
        // Cleared every frame, so transparent parts of the blurred view do not keep the last
        // frame.
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas blurCanvas = new Canvas(bitmap);
        blurCanvas.scale(1f / downsampleFactor, 1f / downsampleFactor);
        if (!disableTranslate) {
            int[] viewAt = new int[2];
            int[] blurredAt = new int[2];
            view.getLocationInWindow(viewAt);
            blurredView.getLocationInWindow(blurredAt);
            // Shifts by the blurred view's offset from the host, so the copy shows what lies under
            // the host. For example, blurred at y 0 and host at y 500 gives -500.
            blurCanvas.translate(blurredAt[0] - viewAt[0], blurredAt[1] - viewAt[1] + offsetY);
        } else {
            blurCanvas.translate(0, offsetY);
        }
        blurredView.draw(blurCanvas);
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius shrinks with the bitmap: 15 / 8 gives 1, and a radius below the factor gives
        // no blur.
        int radius = Math.max(0, blurRadius / downsampleFactor);
        if (radius > 0) {
            int[] tmp = new int[pixels.length];
            // Rows first, then columns. tmp holds the middle result, and the final one lands back
            // in pixels.
            boxBlur(pixels, tmp, width, height, radius, true);
            boxBlur(tmp, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        canvas.save();
        // Scales back up to cover the host. For example, 45x25 px at factor 8 covers 360x200.
        canvas.scale(downsampleFactor, downsampleFactor);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
        // The overlay covers the whole canvas, on top of the blur.
        canvas.drawColor(overlayColor);
    }

    /** One pass of a box blur, along rows when horizontal, else along columns. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, and n counts only the pixels inside, so edge
                // pixels average fewer neighbours.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[horizontal ? line * width + k : k * width + line];
                    // The unsigned shift keeps alpha in 0..255.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[horizontal ? line * width + i : i * width + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
