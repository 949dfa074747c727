/*
 * Supplies the pinch guide controller with the bound video, the current display mode and the size
 * for a given mode, each read from one video view holder on every call. It also cancels the
 * holder's auto-hide when the guide appears. When SwordSwitches.switches1 is non-null, a supported
 * SwordProxy result can answer any method instead of the holder.
 */
package com.zaltatro.pulu.video.adapter;

import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.fullscreen.controller.VideoPinchGuideController;
import com.zaltatro.pulu.video.fullscreen.state.DisplayMode;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * [VideoViewHolder] 捏合引导宿主适配器。
 *
 * <p>将 [VideoPinchGuideController.Host] 的所有方法委托给 VideoViewHolder 处理。
 * 每个方法先经过 SwordProxy 热修复检查，被代理时直接返回代理结果。
 */
final class PinchGuideHostAdapter implements com.zaltatro.pulu.video.fullscreen.controller.VideoPinchGuideController.Host {

    /**
     * Single holder behind every method, fixed at construction.
     */
    private final VideoAdapter.VideoViewHolder adapter;

    PinchGuideHostAdapter(VideoAdapter.VideoViewHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public IVideo getVideo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29497835828235L);
            if (result.isSupported) {
                return (IVideo) result.result;
            }
        }
        return adapter.getVideo();
    }

    @Override
    public DisplayMode getState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29502130795532L);
            if (result.isSupported) {
                return (DisplayMode) result.result;
            }
        }
        return adapter.getDisplayMode();
    }

    @Override
    public int[] getModeSizes(DisplayMode mode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mode, this, 29506425762829L);
            if (result.isSupported) {
                return (int[]) result.result;
            }
        }
        // Sizes come from the holder's fullscreen entry for the requested mode, which need not be
        // the current one returned by getState.
        return adapter.getFullscreenEntry().getModeSize(mode);
    }

    @Override
    public void onGuideShown() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 29510720730126L).isSupported) {
            return;
        }
        // Only this callback changes holder state; the other three methods just read it.
        adapter.cancelAutoHide(false);
    }
}
