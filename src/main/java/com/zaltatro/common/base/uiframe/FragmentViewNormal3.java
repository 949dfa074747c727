/*
 * Runs the same slide-and-fade enter and slide-out exit as FragmentViewNormal, on top of
 * FragmentViewSwipeBase3. There is no API-level check and no render check here: both the enter
 * animator and the exit animator are always handed straight to RenderThread. Each method defers to
 * the proxy first when SwordSwitches.switches2 is non-null and the proxy reports isSupported.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;

import app.ui3.AnimatorCompat;

import com.zaltatro.renderthread.RenderThread;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FragmentViewNormal3 extends FragmentViewSwipeBase3 {

    public FragmentViewNormal3(@NonNull Context context) {
        super(context);
    }

    @Override
    public void applyEnterState(int offsetX, int offsetY, Bundle bundle) {
        // Mirrors FragmentViewNormal: offset by offsetX pixels and transparent until enterAnimation
        // restores translation 0 and alpha 1.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy3Arg(offsetX, offsetY, bundle, this, 116183160519186L).isSupported) {
            setTranslationX(offsetX);
            setAlpha(0.0f);
        }
    }

    @Override
    public void enterAnimation(int stackSize) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(stackSize, this, 116187455486483L).isSupported) {
            // The animator is built and animation state 2 is set before it is handed over; the
            // posted runnable resets the state to 0 after ANIMATION_DURATION.
            ViewPropertyAnimator animate = AnimatorCompat.getInstance().animateView(this);
            animate.translationX(0.0f);
            animate.alpha(1.0f);
            animate.setDuration(ANIMATION_DURATION);
            setAnimationState(2, false);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    FragmentViewNormal3.this.setAnimationState(0, false);
                }
            }, ANIMATION_DURATION);
            animate.setListener(new FragmentViewBase.EmptyAnimatorListener());
            RenderThread.animate(this, animate);
        }
    }

    @Override
    public boolean shouldAnimate() {
        // Returns false unless the proxy supplies a value; enterAnimation in this class does not
        // consult it.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 116196045421077L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        return false;
    }

    @Override
    public void animateOut(FragmentViewBase fragmentViewBase) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fragmentViewBase, this, 116191750453780L).isSupported) {
            return;
        }
        // Slides the view right by its measured width over ANIMATION_DURATION. Unlike
        // FragmentViewNormal.animateOut, the animator is routed through AnimatorCompat and
        // RenderThread, and FragmentTransitionListener receives this view and the given one.
        RenderThread.animate(this, AnimatorCompat.getInstance().animateView(this).setDuration(ANIMATION_DURATION).translationX(getMeasuredWidth()).setListener(new FragmentViewBase.FragmentTransitionListener(this, fragmentViewBase)));
    }
}
