/*
 * Page container for the local audio page, which enters by fading in from a horizontal offset and
 * exits by sliding right by its own width. applyEnterState uses its first argument as the starting
 * X translation and sets alpha to 0. slideIn animates X back to 0 and alpha to 1, then resets the
 * animation state through a Runnable posted for after the animation duration. slideOut wraps a
 * FragmentTransitionListener in DelegatingAnimatorListener, which forwards each callback and
 * removes the listener from the view's animator when the exit ends. shouldAnimate returns false
 * unless the proxy supplies a value.
 */
package com.zaltatro.common.base.uiframe;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewPropertyAnimator;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import app.ui3.AnimatorCompat;
import com.zaltatro.renderthread.RenderThread;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FragmentViewLocalAudioPage extends FragmentViewSwipeBase {
    public FragmentViewLocalAudioPage(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns true unless the proxy supplies a value, and slideIn uses it to decide whether to
     * hand its animator to RenderThread.
     */
    private boolean useRenderThread() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 116140210845712L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return true;
    }

    @Override
    public void slideIn(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int direction) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(direction, this, 116135915877911L).isSupported) {
            return;
        }
        // The animator is fully configured here but is explicitly passed to RenderThread only when
        // useRenderThread returns true.
        ViewPropertyAnimator animate = AnimatorCompat.getInstance().animateView(this);
        animate.translationX(0.0f);
        animate.alpha(1.0f);
        animate.setDuration(FragmentViewBase.ANIMATION_DURATION);
        // reset the state once the enter animation has had time to finish
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // State 0 is set ANIMATION_DURATION after slideIn, on a timer, whether or not the
                // animation has actually ended by then.
                FragmentViewLocalAudioPage.this.setAnimationState(0, false);
            }
        }, FragmentViewBase.ANIMATION_DURATION);
        animate.setListener(new FragmentViewBase.EmptyAnimatorListener());
        if (useRenderThread()) {
            RenderThread.startAnimation(this, animate);
        }
        // State 2 is set at once, so the state reads 2 while the animation runs and changes to 0
        // after the posted delay.
        setAnimationState(2, false);
    }

    @Override
    public boolean shouldAnimate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 116148800780306L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    @Override
    public void slideOut(FragmentViewBase direction) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(direction, this, 116144505813009L).isSupported) {
            return;
        }
        FragmentViewBase.FragmentTransitionListener fragmentTransitionListener = new FragmentViewBase.FragmentTransitionListener(this, direction);
        // The exit distance is the measured width, so a 1080-pixel-wide page ends at translationX
        // 1080, past the right edge. The transition listener is wrapped so it can be removed once
        // the animation finishes.
        animate().setDuration(FragmentViewBase.ANIMATION_DURATION).translationX(getMeasuredWidth()).setListener(new DelegatingAnimatorListener(fragmentTransitionListener));
    }

    @Override
    public void applyEnterState(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int direction, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int offset, Bundle bundle) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(direction, offset, bundle, this, 116131620910614L).isSupported) {
            return;
        }
        // The first argument is used as a pixel X offset, and offset and bundle are not read. For
        // example, 500 starts the page 500 pixels to the right and fully transparent.
        setTranslationX(direction);
        setAlpha(0.0f);
    }

    public class DelegatingAnimatorListener implements Animator.AnimatorListener {
        /**
         * Every callback is passed on to this listener unchanged; it is dereferenced without a
         * null check, so it must be non-null.
         */
        FragmentViewBase.FragmentTransitionListener delegate;

        public DelegatingAnimatorListener(FragmentViewBase.FragmentTransitionListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(animation, this, 116793045884432L).isSupported) {
                return;
            }
            this.delegate.onAnimationCancel(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(animation, this, 116788750916631L).isSupported) {
                return;
            }
            this.delegate.onAnimationEnd(animation);
            // ViewPropertyAnimator keeps its listener between animations, so clearing it stops a
            // later animate() on this view from firing the transition listener again.
            FragmentViewLocalAudioPage.this.animate().setListener(null);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(animation, this, 116797340851729L).isSupported) {
                return;
            }
            this.delegate.onAnimationRepeat(animation);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(animation, this, 116784455949334L).isSupported) {
                return;
            }
            this.delegate.onAnimationStart(animation);
        }
    }
}
