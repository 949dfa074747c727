/*
 * Display state reported as DisplayMode.LANDSCAPE_IMMERSIVE. apply resets the viewport without
 * enabling rotation and sets progress to 0.
 */
package com.zaltatro.pulu.video.fullscreen.state;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class LandscapeImmersiveState extends AbstractDisplayState {
    @Override
    public void apply(VideoPlayerDisplayContext context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 27659589797903L).isSupported) { return; }
        // Only navigationVisible is true, which turns on setBottomBarVisible and setCutoutAware
        // and leaves the status and navigation bars off.
        applyFlags(context, false, false, false, true);
        context.resetViewport();
        applyCommon(context);
        context.setProgress(0);
    }

    @Override
    public DisplayMode getDisplayMode() {
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy0Arg(this, 27655294830606L); if (p.isSupported) { return (DisplayMode) p.result; } }
        return DisplayMode.LANDSCAPE_IMMERSIVE;
    }
}
