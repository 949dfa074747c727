/*
 * Page container for an immersive MV page that can leave by sliding down instead of using the
 * inherited exit. applyEnterState records the entry offset as the exit target, and
 * setCanSlideDownToLeave switches the exit path. slideOut then animates translationY to that
 * offset with a ScrollInterpolator and a FragmentTransitionListener. The enter state should be
 * applied before a downward exit, otherwise the target stays 0.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import interpolator.ScrollInterpolator;

public class FragmentViewImmerseMV extends KeepTop2FragmentView {
    private boolean canSlideDownToLeave;
    /**
     * Copied from the offset passed to applyEnterState, and 0 until then.
     */
    private int exitTranslationY;

    @Override
    public void slideOut(FragmentViewBase direction) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(direction, this, 116711441504277L).isSupported) {
            return;
        }
        // Without the flag, the superclass chooses the exit animation.
        if (this.canSlideDownToLeave) {
            animate().setDuration(FragmentViewBase.ANIMATION_DURATION).translationY(this.exitTranslationY).setInterpolator(new ScrollInterpolator()).setListener(new FragmentViewBase.FragmentTransitionListener(this, direction));
        } else {
            super.slideOut(direction);
        }
    }

    @Override
    public void applyEnterState(int direction, int offset, Bundle bundle) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(direction, offset, bundle, this, 116707146536980L).isSupported) {
            return;
        }
        super.applyEnterState(direction, offset, bundle);
        // Stored after the superclass call, so the view slides back out to the same vertical
        // offset it entered from.
        this.exitTranslationY = offset;
    }

    public void setCanSlideDownToLeave(boolean canSlideDownToLeave) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(canSlideDownToLeave, this, 116702851569683L).isSupported) {
            return;
        }
        this.canSlideDownToLeave = canSlideDownToLeave;
    }

    public FragmentViewImmerseMV(@NonNull Context context) {
        super(context);
    }
}
