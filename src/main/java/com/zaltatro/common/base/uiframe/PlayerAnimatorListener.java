/*
 * Handles the end and the cancel of FragmentViewPlayer3's enter animation. In both cases it marks
 * the player ready and calls its enter-finish listener if one is set. When the black-screen switch
 * is on, it also pins translationY at 0. It reaches the player's private state through the static
 * accessors.
 */
package com.zaltatro.common.base.uiframe;

import android.animation.Animator;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class PlayerAnimatorListener extends FragmentViewBase.EmptyAnimatorListener {
    final FragmentViewPlayer3 player;

    PlayerAnimatorListener(FragmentViewPlayer3 player2) {
        // EmptyAnimatorListener is an inner class of FragmentViewBase, so the player is passed as
        // its enclosing instance.
        player2.super();
        player = player2;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(animator, this, 116213225290769L).isSupported) {
            return;
        }

        super.onAnimationCancel(animator);
        // 黑屏适配方案：结束位置改为0
        if (FragmentViewPlayer3.isBlackSwitchOpen(player)) {
            player.setTranslationY(0);
        }
        // Readiness is set before the callback, so the listener sees the player as ready; on
        // cancel the translation is pinned before this, and on end after.
        FragmentViewPlayer3.setPlayerReady(player, true);
        if (FragmentViewPlayer3.getEnterFinishListener(player) != null) {
            FragmentViewPlayer3.getEnterFinishListener(player).onEnterAnimFinish();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(animator, this, 116208930323472L).isSupported) {
            return;
        }

        super.onAnimationEnd(animator);
        FragmentViewPlayer3.setPlayerReady(player, true);
        if (FragmentViewPlayer3.getEnterFinishListener(player) != null) {
            FragmentViewPlayer3.getEnterFinishListener(player).onEnterAnimFinish();
        }

        // 黑屏适配方案：动画结束时，设置结束位置为0
        if (FragmentViewPlayer3.isBlackSwitchOpen(player)) {
            player.setTranslationY(0);
        }
    }
}
