/*
 * Slides and fades this page into place. applyEnterState reads two bundle flags to choose a
 * starting translation and transparency. enterAnimation then moves translationY to 0 and alpha to
 * 1, taking 200 ms longer when the daily flag is set.
 */
package com.zaltatro.common.base.uiframe;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui3.AnimatorCompat;

import com.zaltatro.renderthread.RenderThread;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import interpolator.ScrollInterpolator;

// [添加朋友页] [日推] --> [添加朋友页：转场动画]
public class FragmentViewRecFriend extends FragmentViewNormal {
    /**
     * Both flags are read from the applyEnterState bundle and stay false when the bundle is null
     * or lacks the keys.
     */
    private boolean fromDaily = false;
    private boolean isOldStyle = false;

    private int translationOffset;
    private int pageIndex;
    private int savedOffset;
    private int pendingOffset = 0;

    FragmentViewRecFriend(@NonNull Context context) {
        super(context);
    }

    @Override
    public void enterAnimation(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int stackOffset) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(stackOffset, this, 116221815225363L).isSupported) {
            return;
        }

        // Scroll is reset so that only the translation and alpha animate.
        setScrollY(0);
        View view = this;
        Runnable enterAnimAction = new Runnable() {
            @Override
            public void run() {
                ViewPropertyAnimator animator = AnimatorCompat.getInstance().animateView(view);
                animator.translationY(0.0F);
                animator.alpha(1.0F);
                animator.setDuration(FragmentViewBase.ANIMATION_DURATION + (isFromDaily() ? 200 : 0));
                animator.setInterpolator(new ScrollInterpolator());
                animator.setListener(getEnterAnimatorListener());
                RenderThread.startAnimator(view, animator);
            }
        };

        // As in the player view, above API 30 the animation start is posted; on older versions it
        // runs inside this call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            this.postDelayed(enterAnimAction, 0);
        } else {
            enterAnimAction.run();
        }
        setAnimationState(2, false);
    }

    public Animator.AnimatorListener getEnterAnimatorListener() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 116226110192660L);
            if (proxyResult.isSupported) {
                return (Animator.AnimatorListener) proxyResult.result;
            }
        }

        // A no-op listener, so nothing is notified when this page's entry ends.
        return new FragmentViewBase.EmptyAnimatorListener();
    }

    /**
     * Four cases, shown with offset 300: daily new style starts at -300; daily old style starts at
     * +300; non-daily old style starts at +300 and invisible; non-daily new style keeps its
     * current translation and is invisible. enterAnimation then brings each case to translationY 0
     * and alpha 1.
     */
    @Override
    public void applyEnterState(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int alphaInt,
                                @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int translationY,
                                @Nullable Bundle arguments) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy3Arg(alphaInt, translationY, arguments, this, 116217520258066L).isSupported) {
            return;
        }

        if (arguments == null) {
            arguments = new Bundle();
        }
        fromDaily = arguments.getBoolean("IS_FROM_DAILY", false);
        isOldStyle = arguments.getBoolean("IS_OLD_STYLE", false);

        // alphaInt is stored as pageIndex and is not applied as alpha.
        pageIndex = alphaInt;
        translationOffset = translationY;
        savedOffset = translationY;

        if (fromDaily) {
            if (isOldStyle) setTranslationY(translationOffset);
            else setTranslationY(-translationOffset);
        } else {
            if (isOldStyle) setTranslationY(translationOffset);
            setAlpha(0.0F);
        }
    }

    private boolean isFromDaily() {
        return fromDaily;
    }
}
