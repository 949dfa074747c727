/*
 * Base for rating bar drawables that handles bounds, tinting and alpha bookkeeping so subclasses
 * only paint their content. draw translates the canvas to the bounds' top-left and calls
 * drawContent with the bounds' size, first opening a layer drawn through the tint filter when one
 * exists. updateTintFilter rebuilds that filter from tintList and tintMode whenever the tint, the
 * mode or the drawable state changes. The alpha and the filter from setColorFilter are only stored
 * and returned here; draw applies neither. Each concrete method, including the private
 * updateTintFilter, first lets SwordProxy take over when SwordSwitches.switches1 is non-null.
 */
package com.zaltatro.common.widget.ratingbar;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * RatingBar的基础Drawable
 */
abstract class KGUIRatingBarBaseDrawable extends Drawable {

    /** {@link ColorStateList} used to tint this drawable */
    private ColorStateList tintList;

    /** {@link ColorFilter} specified by {@link #setColorFilter(ColorFilter)} */
    private ColorFilter colorFilter;

    /**
     * {@link PorterDuffColorFilter} that implements tinting
     */
    private PorterDuffColorFilter tintFilter;

    /**
     * Package-private so subclasses in this package can read it while drawing; starts fully opaque
     * at 255.
     */
    int alpha = 255;

    /**
     * SRC_IN by default: the tint color replaces the drawn colors but keeps their coverage, so
     * shapes show in the tint color; a null mode turns tinting off in updateTintFilter.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    /** Custom ConstantState made for custom Drawable **/
    private CustomConstantState constantState = new CustomConstantState();

    /**
     * newDrawable returns this same instance rather than a copy, so every Drawable obtained from
     * this state shares bounds, tint and alpha with the original.
     */
    private class CustomConstantState extends ConstantState {

        @Override
        public Drawable newDrawable() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 82209970237452L);
                if (result.isSupported)
                    return (Drawable) result.result;
            }

            return KGUIRatingBarBaseDrawable.this;
        }

        @Override
        public int getChangingConfigurations() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 82205675270155L);
                if (result.isSupported)
                    return (Integer) result.result;
            }

            // Zero declares that no configuration change affects this drawable.
            return 0;
        }
    }

    /**
     * 子类实现的绘制方法，会将位移后的Canvas进行回调<br>
     * 宽或高为0时不会发生回调
     *
     * @param canvas
     *            位移到bounds左上角的canvas
     * @param width
     *            当前绘制的水平长度
     * @param height
     *            当前绘制的高度
     */
    public abstract void drawContent(Canvas canvas, int width, int height);

    /**
     * 将Canvas平移到bounds的左上角后调用drawContent绘制内容
     */
    @Override
    public void draw(Canvas canvas) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(canvas, this, 82192790368264L);
            if (result.isSupported)
                return;
        }

        final Rect bounds = getBounds();

        if (bounds.width() == 0 || bounds.height() == 0)
            return;

        // Holds the save count from either branch so a single restoreToCount undoes both the
        // translate and any layer.
        final int restoreToCount;
        // With a tint, content goes into an offscreen layer sized to the bounds; restoring
        // composites it through tintPaint, so the PorterDuff filter colors the finished content as
        // a whole rather than each drawing call.
        if (tintFilter != null) {
            final Paint tintPaint = new Paint();
            tintPaint.setColorFilter(tintFilter);
            restoreToCount = canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, tintPaint);
        } else {
            // Without a tint a plain save is enough to undo the translate.
            restoreToCount = canvas.save();
        }

        // 平移到bounds的左上角
        canvas.translate(bounds.left, bounds.top);
        // 绘制自身内容
        drawContent(canvas, bounds.width(), bounds.height());
        // 恢复到之前的canvas状态
        canvas.restoreToCount(restoreToCount);
    }

    @Override
    public int getAlpha() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 82145545726989L);
            if (result.isSupported)
                return (Integer) result.result;
        }

        return alpha;
    }

    @Override
    public ColorFilter getColorFilter() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 82154135661583L);
            if (result.isSupported)
                return (ColorFilter) result.result;
        }

        return colorFilter;
    }

    @Override
    public ConstantState getConstantState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 82201380302858L);
            if (result.isSupported)
                return (ConstantState) result.result;
        }

        return constantState;
    }

    @Override
    public int getOpacity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 82188495400463L);
            if (result.isSupported)
                return (Integer) result.result;
        }

        // Reported as translucent regardless of content, since drawContent may leave pixels
        // uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 82175610498572L);
            if (result.isSupported)
                return (Boolean) result.result;
        }

        // Stateful only when the tint varies by state; a single color from setTint is not, so
        // state changes then never reach onStateChange.
        return tintList != null && tintList.isStateful();
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(stateSet, this, 82179905465869L);
            if (result.isSupported)
                return (Boolean) result.result;
        }

        // The returned flag is what setState reports, telling the caller whether a redraw is
        // needed.
        return updateTintFilter();
    }

    /**
     * Updates tint filter using the current color state.
     *
     * @return True if the filter changed.
     */
    private boolean updateTintFilter() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 82184200433166L);
            if (result.isSupported)
                return (Boolean) result.result;
        }

        // A missing list or mode clears the filter; returning whether one existed lets callers
        // skip invalidation when nothing was removed.
        if (tintList == null || tintMode == null) {
            final boolean changed = tintFilter != null;
            tintFilter = null;
            return changed;
        }

        // A color missing for the current state falls back to Color.TRANSPARENT, which under the
        // default SRC_IN mode hides the content.
        final int color = tintList.getColorForState(getState(), Color.TRANSPARENT);
        tintFilter = new PorterDuffColorFilter(color, tintMode);
        // Reports a change whenever a filter is built, even if the color matches the previous one,
        // so every state change with a tint leads to a redraw.
        return true;
    }

    @Override
    public void setAlpha(int alpha) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(alpha, this, 82149840694286L);
            if (result.isSupported)
                return;
        }

        // Skips invalidation when the value is unchanged, e.g. setting 255 on a new instance does
        // nothing.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(cf, this, 82158430629384L);
            if (result.isSupported)
                return;
        }

        colorFilter = cf;
        // Invalidates although draw does not apply colorFilter itself; subclasses can read it
        // through getColorFilter.
        invalidateSelf();
    }

    @Override
    public void setTint(@ColorInt int tintColor) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tintColor, this, 82162725596681L);
            if (result.isSupported)
                return;
        }

        // Wraps the single color so all tinting goes through setTintList and updateTintFilter.
        setTintList(ColorStateList.valueOf(tintColor));
    }

    @Override
    public void setTintList(ColorStateList tint) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tint, this, 82167020563978L);
            if (result.isSupported)
                return;
        }

        tintList = tint;
        final boolean changed = updateTintFilter();
        // Redraws only on a reported change; clearing a tint that was already absent does nothing.
        if (changed) {
            invalidateSelf();
        }
    }

    @Override
    public void setTintMode(@NonNull PorterDuff.Mode tintMode) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tintMode, this, 82171315531275L);
            if (result.isSupported)
                return;
        }

        this.tintMode = tintMode;
        final boolean changed = updateTintFilter();
        if (changed) {
            invalidateSelf();
        }
    }

}
