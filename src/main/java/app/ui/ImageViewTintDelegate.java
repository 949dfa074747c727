/*
 * Image view delegate that colors the drawable with a normal tint and, when one is set, a separate
 * tint while the view is pressed, focused or selected. Both tints are SRC_ATOP color filters,
 * which paint the tint color over the drawable's visible pixels while keeping its transparency.
 * onDraw applies the fitting tint once per drawable, tracked through lastDrawable and tintApplied,
 * and drawableStateChanged swaps tints as the view state changes. onSetColorFilter returns the
 * delegate's tint in place of the filter passed in.
 */
package app.ui;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zaltatro.uilib.anno.DelegateAnno;
import com.zaltatro.uilib.anno.ExposeMethod;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.delegate.AbsImageViewDelegate;
import app.resources.ResourceIds;

/**
 * Tints the {@link ImageView} drawable, with a separate tint while the view is pressed, focused or selected.
 */
@DelegateAnno(targetView = "com.zaltatro.uilib.widget.imageview.delegate.base.IImageViewDelegate")
public class ImageViewTintDelegate extends AbsImageViewDelegate {
    /**
     * Set by initAttrs even without a tint attribute; color 0 is fully transparent, and under
     * SRC_ATOP it leaves the drawable unchanged.
     */
    private PorterDuffColorFilter normalTint;
    /**
     * Null unless a pressed color was set; while it is null, state changes never swap filters.
     */
    private PorterDuffColorFilter pressedTint;
    /**
     * Reset whenever the drawable or the normal tint changes, so the next onDraw applies the
     * filter exactly once.
     */
    private boolean tintApplied;
    private Drawable lastDrawable;

    private int resolveColor(int color) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(Integer.valueOf(color), this, 270050364655131L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // Returns the color unchanged unless the proxy supplies another value.
        return color;
    }

    public static boolean hasTintAttrs(TypedArray attrs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(attrs, null, 270028889818142L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return attrs.hasValue(ResourceIds.tintColor)
                || attrs.hasValue(ResourceIds.pressedTintColor);
    }

    private boolean isPressedOrFocused() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 270067544524319L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Selected counts as well, so a selected item keeps the pressed tint.
        return imageView.isPressed() || imageView.isFocused() || imageView.isSelected();
    }

    @ExposeMethod
    public void setTintColor(int color) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(Integer.valueOf(color), this, 270041774720537L).isSupported) {
            return;
        }
        normalTint = new PorterDuffColorFilter(resolveColor(color), PorterDuff.Mode.SRC_ATOP);
        // Makes the next onDraw apply the new tint; drawableStateChanged applies it right away
        // only when a pressed tint exists.
        tintApplied = false;
        drawableStateChanged();
    }

    @ExposeMethod
    public void setPressedTintColor(int color) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(Integer.valueOf(color), this, 270046069687834L).isSupported) {
            return;
        }
        pressedTint = new PorterDuffColorFilter(resolveColor(color), PorterDuff.Mode.SRC_ATOP);
        // tintApplied stays as it is, because with pressedTint now non-null, drawableStateChanged
        // applies the right filter directly.
        drawableStateChanged();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(canvas, this, 270063249557022L).isSupported) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // The identity comparison detects a new drawable, for example after setImageResource, so
        // it gets tinted on its first draw.
        if (drawable != lastDrawable) {
            tintApplied = false;
        }
        if (drawable != null && !tintApplied) {
            tintApplied = true;
            Drawable mutated = drawable.mutate();
            // A pressed state with no pressed tint falls back to the normal tint.
            PorterDuffColorFilter filter = (isPressedOrFocused() && pressedTint != null) ? pressedTint : normalTint;
            mutated.setColorFilter(filter);
        }
        lastDrawable = drawable;
    }

    @Override
    public void drawableStateChanged() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 270058954589725L).isSupported) {
            return;
        }
        // With no pressed tint there is nothing to swap, so the filter set by onDraw stays in
        // place.
        if (pressedTint != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.mutate().setColorFilter(isPressedOrFocused() ? pressedTint : normalTint);
            }
        }
    }

    @Override
    public ColorFilter onSetColorFilter(ColorFilter currentColorFilter) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(currentColorFilter, this, 270054659622428L);
            if (proxyResult.isSupported) {
                return (ColorFilter) proxyResult.result;
            }
        }
        return (isPressedOrFocused() && pressedTint != null) ? pressedTint : normalTint;
    }

    @Override
    public void attachView(ImageView view) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(view, this, 270037479753240L).isSupported) {
            return;
        }
        super.attachView(view);
    }

    @Override
    public void initAttrs(ImageView view, TypedArray attrs) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, attrs, this, 270033184785439L).isSupported) {
            return;
        }
        super.initAttrs(view, attrs);
        int value = attrs.getColor(ResourceIds.tintColor, 0);
        // Only an explicit pressed attribute creates a pressed tint, so layouts without one never
        // swap tints when the view state changes.
        if (attrs.hasValue(ResourceIds.pressedTintColor)) {
            int pressedValue = attrs.getColor(ResourceIds.pressedTintColor, value);
            pressedTint = new PorterDuffColorFilter(resolveColor(pressedValue), PorterDuff.Mode.SRC_ATOP);
        }
        normalTint = new PorterDuffColorFilter(resolveColor(value), PorterDuff.Mode.SRC_ATOP);
    }
}
