/*
 * A FragmentViewFlexWeb variant tagged as a non-full-screen view that, when another view replaces
 * it, slides itself straight down by its own height over ANIMATION_DURATION using a
 * ScrollInterpolator, then leaves completion to a FragmentTransitionListener holding this view and
 * the incoming one.
 */
package com.zaltatro.common.base.uiframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import interpolator.ScrollInterpolator;

/**
 * 底部弹出
 */
@SuppressLint("ViewConstructor")
public class FragmentViewBottomFlexWeb extends FragmentViewFlexWeb implements KeepTop2FragmentView.NonFullScreenView {
    public FragmentViewBottomFlexWeb(@NonNull Context context, @NonNull AnimationAccelerate animationAccelerateInfo, Bundle bundle) {
        super(context, animationAccelerateInfo, bundle);
    }

    @Override
    public void animateOut(FragmentViewBase fragmentViewIn) {
        // When the switch holder is set and the proxy reports the call as supported, the proxy
        // handles the call and the slide-out is skipped.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fragmentViewIn, this, 116578297516054L).isSupported) {
            return;
        }
        // Translating by getHeight() moves the view fully below its own bottom edge, so a
        // 900-pixel-tall view ends 900 pixels lower.
        animate()
                .setDuration(ANIMATION_DURATION)
                .translationY(getHeight())
                .setInterpolator(new ScrollInterpolator())
                .setListener(new FragmentTransitionListener(this, fragmentViewIn));
    }

}
