/*
 * Draws an image view whose content is shifted down by a computed number of pixels. onDraw takes a
 * bitmap from the current drawable. Unless the image came from setImageResource, it translates the
 * canvas by the offset that moveDownType 1, 2 or 3 selects, then lets the parent draw. The
 * setImage overrides keep isImageResource matching the last setter used, and that flag turns the
 * shift off for resource images. The offset methods, and most setters, first let SwordProxy supply
 * a result or return early.
 */
package com.zaltatro.common.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import imageloader.ImageDrawable;

/**
 * Image view that shifts its image down while drawing; the offset is chosen by {@link #moveDownType}.
 */
public class KGImageViewMD extends KGImageView {

    /**
     * When nonzero, this replaces a recycled bitmap; 0 means the drawable is cleared instead.
     */
    private int placeholderResId = 0;
    /**
     * 1, 2 or 3 selects calcTypeOneOffset, calcTypeTwoOffset or calcTypeThreeOffset; any other
     * value draws without a shift.
     */
    public int moveDownType = 0;
    /**
     * Set true by setImageResource and false by setImageBitmap or setImageDrawable; while it is
     * true, no shift is applied.
     */
    public boolean isImageResource = false;

    public KGImageViewMD(Context context) {
        super(context);
    }

    public KGImageViewMD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGImageViewMD(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public int calcTypeOneOffset(Bitmap bitmap) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bitmap, this, 120873264876054L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // Scales 44 px by view width over 480, and the bitmap is not read. A 720 px wide view
        // gives 1.5 and floor(66.0) = 66. A width of 0 gives 0, and any non-positive result is
        // clamped to 0.
        float magnification = getWidth() / 480.0f;
        int moveDownLength = (int) Math.floor(44.0f * magnification);
        int actual_length = getWidth() - getHeight();
        actual_length = (int) Math.floor(actual_length / 2 * magnification / 2.0f);
        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix("KGImageViewMD type = 1", "magnification = " + magnification + ", actual_length = " + actual_length + ", movedownlength = " + moveDownLength);
        }
        return moveDownLength <= 0 ? 0 : moveDownLength;
    }

    public int calcTypeTwoOffset(Bitmap bitmap) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bitmap, this, 120877559843351L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        float magnification = getWidth() / (float) bitmap.getWidth();
        int moveDownLength = (int) Math.floor(47.0f * magnification);
        // The returned offset is 0.6 of half the excess of width over height, with the halving
        // done in integer arithmetic. Width 480 and height 281 give 199/2 = 99, then floor(59.4) =
        // 59. A view at least as tall as it is wide returns 0.
        int actual_length = getWidth() - getHeight();
        actual_length = (int) Math.floor(actual_length / 2 * 0.6f);
        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix("KGImageViewMD type = 2", "magnification = " + magnification + ", actual_length = " + actual_length + ", movedownlength = " + moveDownLength);
        }
        return actual_length <= 0 ? 0 : actual_length;
    }

    public int calcTypeThreeOffset(Bitmap bitmap) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bitmap, this, 120881854811152L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        float magnification = getWidth() / (float) bitmap.getWidth();
        int actual_length = getWidth() - getHeight();
        // Works like type 2 but with factor 0.85: width 480 and height 280 give 100 times 0.85 =
        // 85. A view at least as tall as it is wide returns 0.
        actual_length = (int) Math.floor(actual_length / 2 * 0.85f);
        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix("KGImageViewMD type = 3", "magnification = " + magnification + ", actual_length = " + actual_length);
        }
        return actual_length <= 0 ? 0 : actual_length;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Bitmap bitmap = null;

        // A bitmap comes only from BitmapDrawable, GlideBitmapDrawable or ImageDrawable. Any other
        // drawable, or none, leaves bitmap null, and the image draws unshifted.
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A recycled bitmap is either swapped for the placeholder, which also sets
            // isImageResource and so skips the shift below, or cleared to null.
            if (bitmap != null && bitmap.isRecycled()) {
                if (placeholderResId != 0) {
                    setImageResource(placeholderResId);
                } else {
                    setImageDrawable(null);
                }
            }
        } else if (drawable != null && drawable instanceof GlideBitmapDrawable) {
            bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
        } else if (drawable != null && drawable instanceof ImageDrawable) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();

            // A new bitmap is allocated on every draw of an ImageDrawable. Without an intrinsic
            // size, the method returns before super.onDraw, so nothing is drawn this frame.
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                // render the drawable into a bitmap so its size can be measured
                bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
                drawable.draw(bitmapCanvas);
            } else {
                return;
            }
        }

        if (bitmap != null) {
            // Logged on every draw outside the layout editor.
            if (!isInEditMode()) {
                DebugLog.logDebugWithPrefix("KGImageViewMD", "isImageResource = " + isImageResource + ", movedown_type = " + moveDownType + ", getWidth() = " + getWidth() + ", getHeight() = " + getHeight() + ", bitmap.getWidth() = " + bitmap.getWidth() + ", bitmap.getHeight() = " + bitmap.getHeight());
            }
            // The translate happens before super.onDraw, so everything the parent paints moves
            // down by y pixels.
            if (!isImageResource) {
                if (moveDownType == 1) {
                    int y = calcTypeOneOffset(bitmap);
                    canvas.translate(0, y);
                } else if (moveDownType == 2) {
                    int y = calcTypeTwoOffset(bitmap);
                    canvas.translate(0, y);
                } else if (moveDownType == 3) {
                    int y = calcTypeThreeOffset(bitmap);
                    canvas.translate(0, y);
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(bitmap, this, 120864674941460L).isSupported) {
            return;
        }
        // Clearing the flag lets bitmaps set here be shifted in onDraw.
        isImageResource = false;
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(drawable, this, 120860379974163L).isSupported) {
            return;
        }
        // Also reached from onDraw when a recycled bitmap has no placeholder, which clears the
        // flag.
        isImageResource = false;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        // Not routed through SwordProxy, so the flag always changes, including when onDraw sets
        // the placeholder.
        isImageResource = true;
        super.setImageResource(resId);
    }

    public void setMoveDownType(int type) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(type, this, 120868969908757L).isSupported) {
            return;
        }
        // No invalidate is requested, so a new type takes effect at the next draw.
        moveDownType = type;
    }

}
