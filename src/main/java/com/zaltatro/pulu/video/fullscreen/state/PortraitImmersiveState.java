/*
 * Display state reported as DisplayMode.PORTRAIT_IMMERSIVE. apply takes the same steps as the feed
 * state, including rotation and the top-inset progress, and differs from it only in the flags.
 */
package com.zaltatro.pulu.video.fullscreen.state;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class PortraitImmersiveState extends AbstractDisplayState {
    @Override
    public void apply(VideoPlayerDisplayContext context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 27650999863309L).isSupported) { return; }
        // Only the immersive argument is true, so controls are enabled while setPortrait and
        // setImmersive both receive false, the reverse of the feed state.
        applyFlags(context, false, true, false, false);
        context.resetViewport();
        context.enableRotation();
        applyCommon(context);
        context.setProgress(context.getHostWindowInset().getTopInset());
    }

    @Override
    public DisplayMode getDisplayMode() {
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy0Arg(this, 27646704896012L); if (p.isSupported) { return (DisplayMode) p.result; } }
        return DisplayMode.PORTRAIT_IMMERSIVE;
    }
}
