package com.zaltatro.modulesv.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows one bitmap fitted into the view (the base matrix) and lets its
 * subclasses zoom and pan it (the supplementary matrix). The displayed matrix is base then supp.
 */
public abstract class ImageViewTouchBase extends ImageView {

    /** Frees bitmaps that the view lets go of. */
    public interface Recycler {
        void recycle(Bitmap bitmap);
    }

    /** Holds the bitmap the view shows. */
    public static class BitmapProvider {
        private Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    protected final BitmapProvider bitmapProvider = new BitmapProvider();
    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private Recycler recycler;
    private Runnable onLayoutRunnable;
    private float maxZoom = 1f;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw with setImageMatrix.
        setScaleType(ScaleType.MATRIX);
    }

    public void setRecycler(Recycler recycler) {
        this.recycler = recycler;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cleared before running, because the run may call setSourceBitmap, which can queue a new
        // runnable that must not be wiped.
        Runnable r = onLayoutRunnable;
        if (r != null) {
            onLayoutRunnable = null;
            r.run();
        }
        // Every layout refits the base matrix to the current size. Zoom and pan in suppMatrix are
        // kept.
        if (bitmapProvider.getBitmap() != null) {
            fitBaseMatrix(bitmapProvider.getBitmap(), baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    /**
     * Shows the bitmap fitted into the view; with resetSupp the zoom and pan are reset. Before the
     * view is laid out the call waits for its layout.
     */
    public void setSourceBitmap(final Bitmap bitmap, final boolean resetSupp) {
        // At width 0 the fit scale would be 0. Only the latest call waits, since each call
        // replaces the pending runnable.
        if (getWidth() <= 0) {
            onLayoutRunnable = new Runnable() {
                @Override
                public void run() {
                    setSourceBitmap(bitmap, resetSupp);
                }
            };
            return;
        }
        Bitmap old = bitmapProvider.bitmap;
        // The view takes the new bitmap before the old one is recycled. A bitmap set again is
        // never recycled.
        super.setImageBitmap(bitmap);
        bitmapProvider.bitmap = bitmap;
        if (old != null && old != bitmap && recycler != null) {
            recycler.recycle(old);
        }
        if (bitmap != null) {
            fitBaseMatrix(bitmap, baseMatrix);
        } else {
            baseMatrix.reset();
        }
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        // Recomputed for each new bitmap.
        maxZoom = computeMaxZoom();
    }

    /** Lets go of the bitmap, handing it to the recycler. */
    public void release() {
        Bitmap old = bitmapProvider.bitmap;
        bitmapProvider.bitmap = null;
        // The view drops the bitmap before it is recycled.
        super.setImageBitmap(null);
        if (old != null && recycler != null) {
            recycler.recycle(old);
        }
    }

    private void fitBaseMatrix(Bitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        matrix.reset();
        // Fits the whole bitmap. For example, a 2000x1000 bitmap in a 1080x1920 view gets scale
        // min(0.54, 1.92) = 0.54, drawn at 1080x540 and shifted down 690.
        float scale = Math.min(viewWidth / w, viewHeight / h);
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
    }

    private float computeMaxZoom() {
        Bitmap bitmap = bitmapProvider.getBitmap();
        if (bitmap == null) {
            return 1f;
        }
        float fw = (float) bitmap.getWidth() / getWidth();
        float fh = (float) bitmap.getHeight() / getHeight();
        // Four times the bitmap-to-view ratio. A 4000 px wide bitmap in a 1000 px view allows zoom
        // 16.
        return Math.max(fw, fh) * 4f;
    }

    /** The matrix the image is drawn with: base then supp. */
    protected Matrix getImageViewMatrix() {
        // One shared matrix is returned each time, and the next call overwrites it.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** The displayed matrix; no rotation is applied here, so it is the image view matrix. */
    public Matrix getUnrotatedMatrix() {
        // A new matrix on each call, so the caller may keep or change it.
        Matrix unrotated = new Matrix();
        unrotated.set(baseMatrix);
        unrotated.postConcat(suppMatrix);
        return unrotated;
    }

    protected float getMatrixScale(Matrix matrix, int whichValue) {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    /** The zoom over the fitted image. */
    protected float getScale() {
        // Reads only the x scale of suppMatrix, which assumes uniform scale and no rotation.
        return getMatrixScale(suppMatrix, Matrix.MSCALE_X);
    }

    /** Moves the image back into the view: centred where it is smaller, to the edge where it shows a gap. */
    protected void centerImage(boolean horizontal, boolean vertical) {
        Bitmap bitmap = bitmapProvider.getBitmap();
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        float deltaX = 0, deltaY = 0;
        if (vertical) {
            int viewHeight = getHeight();
            // For example, an image 500 tall at top 100 in an 800 view moves by 150 - 100 = 50.
            if (rect.height() < viewHeight) {
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (rect.width() < viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        // Only suppMatrix moves; the base stays fitted.
        translateImage(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    protected void translateImage(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
    }

    /** Pans the image and shows it. */
    protected void translateBy(float dx, float dy) {
        translateImage(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /** Called after each zoom step with the new zoom, the largest zoom and the zoom aimed at. */
    protected void onImageScaled(float value, float maxZoom, float targetZoom) {
    }

    /** Zooms about the view's centre. */
    public void zoomTo(float scale) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    protected void zoomTo(float scale, float centerX, float centerY) {
        // Only the upper end is capped.
        if (scale > maxZoom) {
            scale = maxZoom;
        }
        // postScale multiplies, so the step is target over current. From 2 to 3, it scales by 1.5.
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        // Every zoom step is followed by re-centring, so no gap shows while zooming.
        centerImage(true, true);
        onImageScaled(scale, maxZoom, scale);
    }

    /** Zooms about the point in steps over durationMs. */
    protected void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        // Linear in time. From 1 to 3 over 200 ms, that is 0.01 per ms.
        final float incrementPerMs = (scale - getScale()) / durationMs;
        final float oldScale = getScale();
        final long startTime = SystemClock.uptimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                // Clamped, so the last step lands exactly on the target scale.
                float currentMs = Math.min(durationMs, SystemClock.uptimeMillis() - startTime);
                zoomTo(oldScale + incrementPerMs * currentMs, centerX, centerY);
                if (currentMs < durationMs) {
                    // Posts itself again until the duration has passed.
                    post(this);
                }
            }
        });
    }
}
