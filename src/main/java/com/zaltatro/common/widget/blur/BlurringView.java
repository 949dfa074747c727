/*
 * A plain View whose only content is the blur produced by a BlurDelegate, drawn in onDraw after
 * the default background. The delegate comes from createBlurDelegate, which subclasses may
 * override to supply a different delegate. The setters forward the blur source, radius, downsample
 * factor, overlay color, a vertical offset and a translate switch to the delegate. Detaching
 * releases the delegate's resources.
 */
package com.zaltatro.common.widget.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntRange;

import com.zaltatro.common.widget.blur.delegate.BlurDelegate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BlurringView extends View implements IBlurringView {
    protected BlurDelegate blurDelegate;

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // createBlurDelegate runs inside this constructor, before any subclass constructor body.
        // An override therefore must not depend on subclass fields, which still hold default
        // values at that point.
        this.blurDelegate = createBlurDelegate(this, attrs);
    }

    /**
     * When the SwordProxy hook reports support, its result is returned as the delegate in place of
     * a new BlurDelegate.
     */
    public BlurDelegate createBlurDelegate(View view, AttributeSet attributeSet) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(view, attributeSet, this, 78610787589646L);
            if (proxyResult.isSupported) {
                return (BlurDelegate) proxyResult.result;
            }
        }
        return new BlurDelegate(view, attributeSet);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.blurDelegate.release();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing after super.onDraw places the blur above the view's background.
        this.blurDelegate.draw(canvas);
    }

    public void setBlurRadius(int radius) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(radius, this, 78632262426635L).isSupported) {
            return;
        }
        this.blurDelegate.setBlurRadius(radius);
    }

    /**
     * Any int is accepted, including negative values, and the offset is passed unchanged to
     * setOffsetY.
     */
    public void setBlurYOffset(@IntRange(from = -2147483648L) int blurYOffset) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(blurYOffset, this, 78645147328526L).isSupported) {
            return;
        }
        this.blurDelegate.setOffsetY(blurYOffset);
    }

    public void setBlurredView(View blurredView) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(blurredView, this, 78627967459338L).isSupported) {
            return;
        }
        this.blurDelegate.setBlurredView(blurredView);
    }

    /**
     * The boolean is forwarded unchanged to setDisableTranslate.
     */
    public void setDisEnableTranslate(boolean val) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(val, this, 78623672492041L).isSupported) {
            return;
        }
        this.blurDelegate.setDisableTranslate(val);
    }

    public void setDownsampleFactor(int factor) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(factor, this, 78636557393932L).isSupported) {
            return;
        }
        this.blurDelegate.setDownsampleFactor(factor);
    }

    public void setOverlayColor(int color) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(color, this, 78640852361229L).isSupported) {
            return;
        }
        this.blurDelegate.setOverlayColor(color);
    }
}
