/*
 * Shared steps for the fullscreen display states: applyFlags pushes one set of booleans into the
 * display context, and applyCommon runs the control and bar calls that each state repeats. Both
 * are final, and both return early without touching the context when SwordSwitches.switches1 is
 * set and SwordProxy reports the call as supported.
 */
package com.zaltatro.pulu.video.fullscreen.state;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

abstract class AbstractDisplayState implements VideoPlayerDisplayState {
    public final void applyCommon(VideoPlayerDisplayContext context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 27629525026824L).isSupported) { return; }
        context.hideControls();
        context.showTitleBar();
        context.clearSystemUi();
        context.showProgressBar();
        context.hideProgressBar();
    }

    /**
     * Portrait feeds setPortrait and setImmersive, immersive feeds setControlsEnabled,
     * statusBarVisible feeds setNavigationVisible and setStatusBarVisible, and navigationVisible
     * feeds setBottomBarVisible and setCutoutAware. The title is made visible first, and
     * refreshLayout runs after every setter.
     */
    public final void applyFlags(VideoPlayerDisplayContext context, boolean portrait, boolean immersive, boolean statusBarVisible, boolean navigationVisible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy5Arg(context, portrait, immersive, statusBarVisible, navigationVisible, this, 27625230059023L).isSupported) { return; }
        context.setTitleVisible(true);
        context.setPortrait(portrait);
        context.setControlsEnabled(immersive);
        context.setNavigationVisible(statusBarVisible);
        context.setBottomBarVisible(navigationVisible);
        context.setImmersive(portrait);
        context.setStatusBarVisible(statusBarVisible);
        context.setCutoutAware(navigationVisible);
        context.refreshLayout();
    }
}
