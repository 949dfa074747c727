/*
 * A normal fragment page that switches to alpha transitions when the resident top page arguments
 * carry the "isEnableFragmentViewAlpha" flag. applyEnterState reads the flag into alphaEnabled
 * and, when it is set, makes the page transparent. enterAnimation then fades the page in over 100
 * ms, and animateOut drops it to alpha 0 at once, both through RenderThread. With the flag false,
 * each step defers to FragmentViewNormal. applyEnterState has to run first, since the other two
 * read alphaEnabled.
 */
package com.zaltatro.common.base.uiframe;

import app.ui3.AnimatorCompat;
import interpolator.ScrollInterpolator;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewPropertyAnimator;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.zaltatro.renderthread.RenderThread;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FragmentViewAlpha extends FragmentViewNormal {

    /**
     * Public, but rewritten on every applyEnterState call, so a value set from outside lasts only
     * until then.
     */
    public boolean alphaEnabled = false;


    FragmentViewAlpha(@NonNull Context context) {
        super(context);
    }

    /**
     * The animation state becomes 2 as soon as this returns. Above Android R, the animator is
     * built and started only later, from a posted message on a later loop pass.
     * getEnterAnimatorListener supplies the listener, so an override can react to the end of the
     * fade.
     */
    private void runEnterAlphaAnimation() {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 116324894442003L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        FragmentViewAlpha alphaView = this;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ViewPropertyAnimator animator = AnimatorCompat.getInstance().animateView(alphaView);

                animator.alpha(1);

                animator.setDuration(100);
                animator.setInterpolator(new ScrollInterpolator());
                animator.setListener(getEnterAnimatorListener());
                RenderThread.startAnimation(alphaView, animator);
            }
        };
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            postDelayed(runnable, 0);
        } else {
            runnable.run();
        }
        setAnimationState(2, false);
    }

    /**
     * Duration 0 makes the alpha jump straight to 0, so the interpolator has no visible effect;
     * FragmentTransitionListener still receives the end with this page and newPage.
     */
    private void runExitAlphaAnimation(FragmentViewBase newPage) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(newPage, this, 116333484376597L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        ViewPropertyAnimator animator = AnimatorCompat.getInstance().animateView(this);

        animator.setDuration(0);
        animator.alpha(0);
        animator.setInterpolator(new ScrollInterpolator());
        animator.setListener(new FragmentTransitionListener(this, newPage));

        RenderThread.startAnimation(this, animator);
    }

    @Override
    public void enterAnimation(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int containerHeight) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(containerHeight, this, 116320599474706L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        if (alphaEnabled) {
            runEnterAlphaAnimation();
        } else {
            super.enterAnimation(containerHeight);
        }
    }


    /**
     * Returns a new EmptyAnimatorListener on each call; being public and non-final, it can be
     * overridden to supply another listener.
     */
    public Animator.AnimatorListener getEnterAnimatorListener() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 116337779343894L);
            if (proxyResult.isSupported) {
                return (Animator.AnimatorListener) proxyResult.result;
            }
        }
        return new EmptyAnimatorListener();
    }

    @Override
    public void animateOut(FragmentViewBase newPage) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(newPage, this, 116329189409300L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        if (alphaEnabled) {
            runExitAlphaAnimation(newPage);
        } else {
            super.animateOut(newPage);
        }
    }

    @Override
    public void applyEnterState(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int containerHeight, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int residentTopHeight, Bundle residentTopPageArgs)
    {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(containerHeight,
                    residentTopHeight, residentTopPageArgs, this, 116316304507409L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // residentTopPageArgs must not be null, since getBoolean is called on it directly; a
        // missing key counts as false.
        alphaEnabled = residentTopPageArgs.getBoolean("isEnableFragmentViewAlpha", false);

        if (alphaEnabled) {
            setAlpha(0.0f);

        } else {
            super.applyEnterState(containerHeight, residentTopHeight, residentTopPageArgs);
        }
    }
}
