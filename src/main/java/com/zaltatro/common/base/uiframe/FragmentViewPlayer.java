/*
 * Implements a player page that enters and exits by rotating through 45 degrees while sliding
 * horizontally. While scrolled, it draws its children translated by the scroll distance and
 * rotated in proportion to it. scrollTo records scrollX and onSizeChanged computes maxOffset.
 * getPercentOpen divides the first by the second, and dispatchDraw turns that fraction into a
 * rotation of up to 90 degrees at a fraction of 1.
 */
package com.zaltatro.common.base.uiframe;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.ViewPropertyAnimator;

import app.ui3.AnimatorCompat;

import com.zaltatro.renderthread.RenderThread;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FragmentViewPlayer extends FragmentViewSwipeBase {
    /**
     * The scroll distance at which getPercentOpen reaches 1; it stays 0 until a non-zero height
     * has been seen.
     */
    private int maxOffset;
    /**
     * The last x passed to scrollTo; only its magnitude is used.
     */
    private int scrollX;

    protected FragmentViewPlayer() {
        super(null);
    }

    public float getPercentOpen() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 116780160982037L);
            if (proxy.isSupported) {
                return (Float) proxy.result;
            }
        }
        int maxOffset = this.maxOffset;
        if (maxOffset == 0) {
            return 0.0f;
        }
        // Ratio of |scrollX| to maxOffset; for example, scrollX -250 with maxOffset 1000 gives
        // 0.25. The result is not clamped, so scrolling past maxOffset gives a value above 1.
        return Math.abs((float) this.scrollX) / maxOffset;
    }

    @Override
    public void applyEnterState(int offsetX, int offsetY, Bundle bundle) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy3Arg(offsetX, offsetY, bundle, this, 116754391177751L).isSupported) {
            setRotation(45.0f);
            // Starts rotated 45 degrees and shifted by 2*offsetX pixels; enterAnimation brings both back
            // to 0.
            setTranslationX(offsetX << 1);
        }
    }

    @Override
    public void enterAnimation(int stackSize) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(stackSize, this, 116758686145552L).isSupported) {
            ViewPropertyAnimator animate = AnimatorCompat.getInstance().animateView(this);
            animate.rotation(0.0f);
            animate.translationX(0.0f);
            // Animation state 2 is set now and reset to 0 after ANIMATION_DURATION by the posted
            // runnable; no duration is set on the animator here.
            setAnimationState(2, false);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    FragmentViewPlayer.this.setAnimationState(0, false);
                }
            }, ANIMATION_DURATION);
            animate.setListener(new FragmentViewBase.EmptyAnimatorListener());
            RenderThread.animate(this, animate);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(x, y, this, 116771571047443L).isSupported) {
            super.scrollTo(x, y);
            // The x is recorded after super.scrollTo, so getPercentOpen and dispatchDraw see the
            // new value.
            this.scrollX = x;
        }
    }

    @Override
    public boolean shouldAnimate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 116767276080146L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        return false;
    }

    @Override
    public void animateOut(FragmentViewBase fragmentViewBase) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fragmentViewBase, this, 116762981112849L).isSupported) {
            return;
        }
        // Rotation is reset to 0 before animating to 45 degrees and a shift of twice the width,
        // for example 2160 px for a 1080-px view.
        setRotation(0.0f);
        RenderThread.animate(this, AnimatorCompat.getInstance().animateView(this).setDuration(ANIMATION_DURATION).rotation(45.0f).translationX(getWidth() << 1).setListener(new FragmentViewBase.FragmentTransitionListener(this, fragmentViewBase)));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero height would divide by zero below, so maxOffset keeps its previous value.
        if (h == 0) {
            return;
        }
        // For a 1080x1920 view, the ratio is 1620/3840 ≈ 0.42 and atan gives ≈ 22.9 degrees.
        // Divided by 90 that is ≈ 0.254, so maxOffset ≈ 1080 / 0.254 ≈ 4250 after the +0.5
        // rounding.
        double ratio = (w * 1.5f) / (h * 2.0f);
        double atan = Math.atan(ratio);
        this.maxOffset = (int) ((getWidth() / (Math.toDegrees(atan) / 90.0d)) + 0.5d);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(canvas, this, 116775866014740L).isSupported) {
            try {
                canvas.save();
                // Children are shifted by |scrollX| and rotated about the view centre by
                // getPercentOpen × 90 degrees, for example 22.5 degrees at 0.25. save and restore
                // keep this transform from affecting later drawing on the canvas.
                canvas.translate(Math.abs(this.scrollX), 0.0f);
                canvas.rotate(getPercentOpen() * 90.0f, getWidth() >>> 1, getHeight() >>> 1);
                super.dispatchDraw(canvas);
                canvas.restore();
            } catch (Exception ignored) {
            }
        }
    }
}
