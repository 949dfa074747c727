/*
 * Slides a fragment page in from a horizontal offset while fading it in, and slides it out to the
 * right on exit. Each overridden method first asks the proxy: when SwordSwitches.switches2 is
 * non-null and the proxy reports isSupported, the proxy's result or a no-op replaces the body.
 * applyEnterState must run before enterAnimation so that there is an offset and an alpha to
 * animate back from. Exit handling looks up the top first container of the parent
 * FragmentStackView and skips the superclass exit work when that container is a
 * FragmentPanelAlphaPage.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui3.AnimatorCompat;

import com.zaltatro.renderthread.RenderThread;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FragmentViewNormal extends FragmentViewSwipeBase {

    public FragmentViewNormal(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns true unless the proxy supplies a value; enterAnimation hands its animator to
     * RenderThread only when this is true.
     */
    private boolean checkRenderEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 116724326406672L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        return true;
    }

    private boolean isTopPanelAlphaPage() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 116745801243157L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        // A null top container gives false, because instanceof is false for null.
        return getTop1stContainerView() instanceof FragmentPanelAlphaPage;
    }

    @Nullable
    private FragmentViewBase getTop1stContainerView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 116750096210454L);
            if (proxy.isSupported) {
                return (FragmentViewBase) proxy.result;
            }
        }
        // The result is null when this view's parent is not a FragmentStackView, so callers must
        // handle a null result.
        boolean inStack = getParent() instanceof FragmentStackView;
        FragmentViewBase top = null;
        if (inStack) {
            FragmentStackView parent = (FragmentStackView) getParent();
            if (parent != null) {
                top = parent.getTop1stContainerView();
            }
        }
        return top;
    }

    @Override
    public void applyEnterState(int offsetX, int offsetY, Bundle bundle) {
        // The view starts offset by offsetX pixels horizontally and fully transparent; enterAnimation
        // moves it back to 0 and fades it to 1.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy3Arg(offsetX, offsetY, bundle, this, 116715736471574L).isSupported) {
            setTranslationX(offsetX);
            setAlpha(0.0f);
        }
    }

    @Override
    public void enterAnimation(int stackSize) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(stackSize, this, 116720031438871L).isSupported) {
            // A scale other than 1 at this point is reported as an error, but the animation still
            // runs.
            if (getScaleX() != 1.0f) {
                reportError("enterAnimation exc");
            }
            // State 2 is set at the end of this method, and this posted reset to 0 fires after
            // ANIMATION_DURATION whether or not the animator itself has finished.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    FragmentViewNormal.this.setAnimationState(0, false);
                }
            }, ANIMATION_DURATION);
            final FragmentViewNormal fragmentViewNormal = this;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    boolean checkRenderEnabled;
                    // Animates translation and alpha back to 0 and 1, the values applyEnterState
                    // moved the view away from.
                    ViewPropertyAnimator animate = AnimatorCompat.getInstance().animateView(fragmentViewNormal);
                    animate.translationX(0.0f);
                    animate.alpha(1.0f);
                    animate.setDuration(FragmentViewBase.ANIMATION_DURATION);
                    animate.setListener(new EmptyAnimatorListener());
                    checkRenderEnabled = FragmentViewNormal.this.checkRenderEnabled();
                    if (checkRenderEnabled) {
                        // The animator is passed to RenderThread only when checkRenderEnabled
                        // allows it.
                        RenderThread.animate(fragmentViewNormal, animate);
                    }
                }
            };
            // On API 30 (R) and lower, or when shouldAnimate is true, the animation starts at
            // once; otherwise it is posted to the message queue. shouldAnimate returns false in
            // this class, so on API 31 and higher the default path is the posted one.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R || shouldAnimate()) {
                runnable.run();
            } else {
                postDelayed(runnable, 0L);
            }
            setAnimationState(2, false);
        }
    }

    @Override
    public void exitAnimation() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 116737211308563L).isSupported) {
            // When the top of the stack is a FragmentPanelAlphaPage, the superclass exit animation
            // is skipped entirely.
            if (isTopPanelAlphaPage()) {
                return;
            }
            super.exitAnimation();
        }
    }

    @Override
    public void onStackExit() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 116741506275860L).isSupported) {
            // This is the same check as in exitAnimation: superclass stack-exit handling is
            // skipped when the top container is a FragmentPanelAlphaPage.
            if (isTopPanelAlphaPage()) {
                return;
            }
            super.onStackExit();
        }
    }

    @Override
    public boolean shouldAnimate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 116732916341266L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        // Defaults to false, which sends enterAnimation on API 31 and higher down the posted path;
        // subclasses override this.
        return false;
    }

    @Override
    public void animateOut(FragmentViewBase fragmentViewBase) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fragmentViewBase, this, 116728621373969L).isSupported) {
            return;
        }
        // Slides the view right by its measured width over ANIMATION_DURATION, for example 1080 px
        // for a 1080-px-wide view. FragmentTransitionListener receives both this view and the
        // given one. Unlike enterAnimation, this uses the view's own animate() and does not go
        // through RenderThread.
        animate().setDuration(ANIMATION_DURATION).translationX(getMeasuredWidth()).setListener(new FragmentViewBase.FragmentTransitionListener(this, fragmentViewBase));
    }
}
