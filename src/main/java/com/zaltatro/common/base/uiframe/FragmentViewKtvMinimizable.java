/*
 * Page container for a KTV page that can be minimized, and it picks its start position and exit
 * direction from that state. applyEnterState stores a horizontal and a vertical offset and places
 * the view at one of them, depending on the key_is_minimized flag in the Bundle. slideIn animates
 * both translations back to zero on the render thread. slideOut asks the bound fragment, through
 * IMinimizable, whether it is minimized: if so, it animates to the stored vertical offset,
 * otherwise to the horizontal one. shouldAnimate returns false unless the proxy supplies a value.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.ui3.AnimatorCompat;
import com.zaltatro.ktv.framework.common.utils.IMinimizable;
import com.zaltatro.page.core.KGFrameworkFragment;
import com.zaltatro.renderthread.RenderThread;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import interpolator.ScrollInterpolator;

public class FragmentViewKtvMinimizable extends FragmentViewSwipeBase {
    /**
     * Both exit offsets start at 0 and only applyEnterState sets them, so a slideOut before it
     * animates to 0.
     */
    private int exitTranslationX;
    private int exitTranslationY;

    public FragmentViewKtvMinimizable(@NonNull Context context) {
        super(context);
        this.exitTranslationX = 0;
        this.exitTranslationY = 0;
    }

    @Override
    public void slideIn(int direction) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(direction, this, 116625542157329L).isSupported) {
            return;
        }
        // Animating both axes to 0 covers either starting position that applyEnterState may have
        // set.
        RenderThread.startAnimation(this, AnimatorCompat.getInstance().animateView(this).translationX(0.0f).translationY(0.0f).setDuration(FragmentViewBase.ANIMATION_DURATION).setInterpolator(new ScrollInterpolator()).setListener(new FragmentViewBase.EmptyAnimatorListener()));
        // Animation state 2 is set right after the animation starts, not in an animation callback.
        setAnimationState(2, false);
    }

    @Override
    public boolean shouldAnimate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 116634132091923L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    @Override
    public void slideOut(FragmentViewBase direction) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(direction, this, 116629837124626L).isSupported) {
            return;
        }
        KGFrameworkFragment current = this.fragment;
        // A fragment that does not implement IMinimizable, or a null fragment, fails the
        // instanceof check and is treated as not minimized.
        boolean isMinimized = current instanceof IMinimizable ? ((IMinimizable) current).isMinimized() : false;
        // a minimized page leaves downwards, otherwise sideways
        RenderThread.startAnimation(this, isMinimized ? AnimatorCompat.getInstance().animateView(this).translationY(this.exitTranslationY).setDuration(FragmentViewBase.ANIMATION_DURATION).setInterpolator(new ScrollInterpolator()).setListener(new FragmentViewBase.FragmentTransitionListener(this, direction)) : AnimatorCompat.getInstance().animateView(this).translationX(this.exitTranslationX).setDuration(FragmentViewBase.ANIMATION_DURATION).setInterpolator(new ScrollInterpolator()).setListener(new FragmentViewBase.FragmentTransitionListener(this, direction)));
    }

    @Override
    public void applyEnterState(int offsetX, int offsetY, Bundle bundle) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(offsetX, offsetY, bundle, this, 116621247190032L).isSupported) {
            return;
        }
        this.exitTranslationX = offsetX;
        this.exitTranslationY = offsetY;
        boolean isMinimized = false;
        // A null Bundle or a missing key counts as not minimized. For example, offsets (300, 800)
        // with the flag set place the view at (0, 800), and without the flag at (300, 0).
        if (bundle != null) {
            isMinimized = bundle.getBoolean("key_is_minimized", false);
        }
        if (isMinimized) {
            setTranslationX(0.0f);
            setTranslationY(this.exitTranslationY);
        } else {
            setTranslationX(this.exitTranslationX);
            setTranslationY(0.0f);
        }
    }
}
