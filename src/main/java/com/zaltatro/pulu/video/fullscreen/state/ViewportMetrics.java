package com.zaltatro.pulu.video.fullscreen.state;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 视频区域尺寸信息
 */
public final class ViewportMetrics {
    /**
     * Kept with the edges so snapshots can be ordered; no getter reads it in this class.
     */
    private final long timestamp;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final boolean fullscreen;

    /**
     * Edges are stored as given; nothing here checks that right is at least left or bottom at
     * least top.
     */
    public ViewportMetrics(long timestamp, int left, int top, int right, int bottom, boolean fullscreen) {
        this.timestamp = timestamp;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.fullscreen = fullscreen;
    }

    /**
     * Like the other getters, returns the value fixed at construction and never changes
     * afterwards.
     */
    public int getBottom() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27681064634892L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return bottom;
    }

    public int getLeft() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27668179733001L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return left;
    }

    public int getRight() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27676769667595L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return right;
    }

    public int getTop() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27672474700298L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return top;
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
