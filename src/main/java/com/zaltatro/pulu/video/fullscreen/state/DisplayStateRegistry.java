/*
 * Maps each display mode to the state object that applies it to a VideoPlayerDisplayContext. The
 * constructor registers four states, each keyed by its own getDisplayMode. apply looks the
 * requested mode up and falls back to the FEED_NORMAL entry when the mode is null or has no
 * registered state.
 */
package com.zaltatro.pulu.video.fullscreen.state;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.EnumMap;
import java.util.Map;

/**
 * 屏幕显示状态注册器
 */
public final class DisplayStateRegistry {

    /**
     * An EnumMap holds one state per mode, so registering a second state with the same mode
     * replaces the first.
     */
    private final Map<DisplayMode, VideoPlayerDisplayState> statesByMode =
            new EnumMap<>(DisplayMode.class);

    public DisplayStateRegistry() {
        register(new FeedNormalState());
        register(new PortraitImmersiveState());
        register(new LandscapeFullscreenState());
        register(new LandscapeImmersiveState());
    }

    private void register(VideoPlayerDisplayState state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(state, this, 27620935091726L).isSupported) {
            return;
        }
        statesByMode.put(state.getDisplayMode(), state);
    }

    /**
     * 应用状态到 DisplayContext
     */
    public void apply(DisplayMode mode, VideoPlayerDisplayContext context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(mode, context, this, 27616640124429L).isSupported) {
            return;
        }
        // Example: apply(null, ctx) resolves to FEED_NORMAL, and a mode none of the four states
        // reported is looked up, misses and then takes the FEED_NORMAL state.
        DisplayMode resolvedMode = mode == null ? DisplayMode.FEED_NORMAL : mode;
        VideoPlayerDisplayState state = statesByMode.get(resolvedMode);
        if (state == null) {
            state = statesByMode.get(DisplayMode.FEED_NORMAL);
        }
        // A null context, or a missing FEED_NORMAL entry after the fallback, makes apply do
        // nothing.
        if (state != null && context != null) {
            state.apply(context);
        }
    }
}
