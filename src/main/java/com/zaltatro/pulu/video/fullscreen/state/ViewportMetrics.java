/*
 * Immutable snapshot of one video's window settings: requested orientation, window flags, system
 * UI visibility, cutout mode and a fullscreen flag. Every field is final and set once in the
 * constructor. The getters return the fields unchanged, so an instance can be held while the
 * window is altered and read afterwards.
 */
package com.zaltatro.pulu.video.fullscreen.state;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Window state saved when a video enters fullscreen, written back when it leaves.
 */
public final class ViewportMetrics {
    /**
     * The id of the video that entered fullscreen; no getter reads it in this class.
     */
    private final long videoId;
    /**
     * The int fields keep the raw values the caller passed, such as flag bitmasks or mode
     * constants. Nothing here checks or converts them.
     */
    private final int requestedOrientation;
    private final int windowFlags;
    private final int systemUiVisibility;
    private final int cutoutMode;
    /**
     * Reports the fullscreen state exactly as given to the constructor, read back through
     * isFullscreen.
     */
    private final boolean fullscreen;

    /**
     * Copies each argument as it is, with no validation. Two snapshots with the same values stay
     * separate objects because equals is not overridden.
     */
    public ViewportMetrics(long videoId, int requestedOrientation, int windowFlags, int systemUiVisibility, int cutoutMode, boolean fullscreen) {
        this.videoId = videoId;
        this.requestedOrientation = requestedOrientation;
        this.windowFlags = windowFlags;
        this.systemUiVisibility = systemUiVisibility;
        this.cutoutMode = cutoutMode;
        this.fullscreen = fullscreen;
    }

    public int getCutoutMode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27681064634892L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return cutoutMode;
    }

    public int getRequestedOrientation() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27668179733001L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return requestedOrientation;
    }

    public int getSystemUiVisibility() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27676769667595L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return systemUiVisibility;
    }

    public int getWindowFlags() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27672474700298L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return windowFlags;
    }

    public boolean isFullscreen() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27685359602189L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return fullscreen;
    }
}
