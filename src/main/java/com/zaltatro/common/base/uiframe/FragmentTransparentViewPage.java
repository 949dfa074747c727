/*
 * Replaces the parent page's transitions with a plain fade. applyEnterState sets alpha 0,
 * enterAnimation animates it to 1 over ANIMATION_DURATION, and animateOut fades it to 0 while a
 * FragmentTransitionListener receives this page and the incoming one. The page also reports
 * shouldAnimate as false and isTranslucent as true.
 */
package com.zaltatro.common.base.uiframe;

import app.ui3.AnimatorCompat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FragmentTransparentViewPage extends FragmentViewBasePage {

    public FragmentTransparentViewPage(@NonNull Context context) {
        super(context);
    }

    /**
     * containerHeight is not used, and the ViewPropertyAnimator starts on its own without a start
     * call. The state set to 2 below goes back to 0 through a post delayed by ANIMATION_DURATION
     * when AnimatorCompat's config is enabled; otherwise an EmptyAnimatorListener is attached
     * instead.
     */
    @Override
    public void enterAnimation(@IntRange(from = Integer.MIN_VALUE) int containerHeight) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(containerHeight, this, 115916872542740L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        ViewPropertyAnimator animator = AnimatorCompat.getInstance().animateView(FragmentTransparentViewPage.this);
        animator.alpha(1);

        animator.setDuration(ANIMATION_DURATION);
        setAnimationState(2, false);

        if (AnimatorCompat.getInstance().isConfigEnabled()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAnimationState(0, false);
                }
            }, ANIMATION_DURATION);
        } else {

            animator.setListener(new EmptyAnimatorListener());
        }
    }


    /**
     * False unless the proxy answers, whatever the page's state.
     */
    @Override
    public boolean shouldAnimate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 115925462477334L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        return false;
    }

    /**
     * Uses View.animate() directly rather than AnimatorCompat; FragmentTransitionListener receives
     * this page and newPage.
     */
    @Override
    public void animateOut(FragmentViewBase newPage) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(newPage, this, 115921167510037L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        ViewPropertyAnimator animator = animate();
        animator.setDuration(ANIMATION_DURATION);
        animator.alpha(0);
        animator.setListener(new FragmentTransitionListener(this, newPage));
    }

    /**
     * Only prepares the fade-in by making the page fully transparent; the heights and arguments
     * are ignored.
     */
    @Override
    public void applyEnterState(@IntRange(from = Integer.MIN_VALUE) int containerHeight, @IntRange(from = Integer.MIN_VALUE) int residentTopHeight, Bundle residentTopPageArgs)
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(containerHeight,
                    residentTopHeight, residentTopPageArgs, this, 115912577575443L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        setAlpha(0.0f);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, @IntRange(from = Integer.MIN_VALUE) int visibility) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(changedView, visibility,
                    this, 115929757444631L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void setVisibility(@IntRange(from = Integer.MIN_VALUE) int visibility) {
        super.setVisibility(visibility);
    }


    /**
     * True unless the proxy answers otherwise.
     */
    @Override
    public boolean isTranslucent() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 115908282608146L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return true;
    }

}
