/*
 * A LinearLayout that paints a blurred image behind its children, handing all blur work to a
 * BlurDelegate built from the view and its XML attributes. The public setters forward the blur
 * source, radius, downsample factor and overlay color to the delegate. Detaching from the window
 * tells the delegate to release its resources. Each method first consults the SwordProxy hook and
 * skips its body when the hook reports support.
 */
package com.zaltatro.common.widget.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.common.widget.blur.delegate.BlurDelegate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BlurringLinearLayout extends LinearLayout implements IBlurringView {
    private BlurDelegate blurDelegate;

    public BlurringLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurringLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The delegate is created right after the superclass constructor, so the field is set
        // before any draw can reach dispatchDraw.
        this.blurDelegate = new BlurDelegate(this, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(canvas, this, 78752521512463L).isSupported) {
            return;
        }
        // The blur is drawn first so the children from super.dispatchDraw land on top of it.
        // Swapping the two calls would hide the children under the blur.
        this.blurDelegate.draw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Called after super, so the view is already detached. A later reattach keeps using the
        // same delegate object.
        this.blurDelegate.release();
    }

    public void setBlurRadius(int radius) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(radius, this, 78761111447561L).isSupported) {
            return;
        }
        this.blurDelegate.setBlurRadius(radius);
    }

    public void setBlurredView(View blurredView) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(blurredView, this, 78756816480264L).isSupported) {
            return;
        }
        this.blurDelegate.setBlurredView(blurredView);
    }

    public void setDownsampleFactor(int factor) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(factor, this, 78765406414858L).isSupported) {
            return;
        }
        this.blurDelegate.setDownsampleFactor(factor);
    }

    public void setOverlayColor(int color) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(color, this, 78769701382155L).isSupported) {
            return;
        }
        this.blurDelegate.setOverlayColor(color);
    }
}
