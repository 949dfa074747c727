/*
 * Display state reported as DisplayMode.LANDSCAPE_FULLSCREEN. It is the only state here that skips
 * resetViewport, and apply ends by setting progress to 0.
 */
package com.zaltatro.pulu.video.fullscreen.state;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class LandscapeFullscreenState extends AbstractDisplayState {
    @Override
    public void apply(VideoPlayerDisplayContext context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 27878633133578L).isSupported) { return; }
        // Only statusBarVisible is true, so setNavigationVisible and setStatusBarVisible get true,
        // while the portrait, immersive, control, bottom bar and cutout setters get false.
        applyFlags(context, false, false, true, false);
        applyCommon(context);
        context.setProgress(0);
    }

    @Override
    public DisplayMode getDisplayMode() {
        if (SwordSwitches.switches1 != null) { SwordProxyResult p = SwordProxy.proxy0Arg(this, 27874338166281L); if (p.isSupported) { return (DisplayMode) p.result; } }
        return DisplayMode.LANDSCAPE_FULLSCREEN;
    }
}
