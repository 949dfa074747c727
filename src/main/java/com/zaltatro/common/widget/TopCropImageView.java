/*
 * ImageView that scales its drawable to the view's width and pins it to the top-left corner, so
 * any part taller than the view is cut off at the bottom. It uses the MATRIX scale type. The
 * matrix is recomputed when the frame is set, when layout reports a size change, and when a
 * different drawable is assigned.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TopCropImageView extends ImageView {
    public TopCropImageView(Context context, AttributeSet attributeset, int defStyle) {
        super(context, attributeset, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Scaling pivots at (0, 0), so the image's top-left corner stays at the view's top-left;
     * without a drawable nothing changes.
     */
    private void scaleToViewWidth() {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy0Arg(this, 80393199044109L).isSupported) {
            return;
        }
        if (getDrawable() != null) {
            Matrix matrix = getImageMatrix();
            // The same factor is used on both axes to keep the aspect ratio. Example: a
            // 1080px-wide view showing a 540px-wide image gives scale = 2. A drawable with no
            // intrinsic width (-1) gives a negative scale.
            float scale = (float) getWidth() / (float) getDrawable().getIntrinsicWidth();
            matrix.setScale(scale, scale, 0.0f, 0.0f);
            setImageMatrix(matrix);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs after super.onLayout, when getWidth already gives the new size.
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            scaleToViewWidth();
        }
    }

    @Override
    public boolean setFrame(int left, int top, int right, int bottom) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(left, top, right, bottom, this, 80401788978703L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Called before super.setFrame, so getWidth here still gives the previous frame's width;
        // onLayout repeats the scaling once the new size is in place.
        scaleToViewWidth();
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (SwordSwitches.switches1 == null
                || !SwordProxy.proxy1Arg(drawable, this, 80397494011406L).isSupported) {
            // Compared before super.setImageDrawable because afterwards getDrawable returns the
            // new drawable; setting the same drawable again skips rescaling.
            boolean flag = getDrawable() != drawable;
            super.setImageDrawable(drawable);
            if (flag) {
                scaleToViewWidth();
            }
        }
    }
}
