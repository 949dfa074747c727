/*
 * Display state for the normal in-feed player, reported as DisplayMode.FEED_NORMAL. apply sets its
 * flags, resets the viewport and enables rotation, runs the shared calls, and then sets progress
 * to the host window's top inset.
 */
package com.zaltatro.pulu.video.fullscreen.state;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class FeedNormalState extends AbstractDisplayState {
    @Override
    public void apply(VideoPlayerDisplayContext context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 28054726795275L).isSupported) { return; }
        // Turns setPortrait and setImmersive on, and turns controls, navigation, status bar,
        // bottom bar and cutout awareness off.
        applyFlags(context, true, false, false, false);
        context.resetViewport();
        context.enableRotation();
        applyCommon(context);
        context.setProgress(context.getHostWindowInset().getTopInset());
    }

    @Override
    public DisplayMode getDisplayMode() {
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy0Arg(this, 28050431827978L); if (p.isSupported) { return (DisplayMode) p.result; } }
        return DisplayMode.FEED_NORMAL;
    }
}
