/*
 * Keeps the current video in a CurrentVideoHolder and decides whether a display mode may be shown
 * for it. canDisplay combines the mode comparison with the video's orientation and device size
 * checks from DisplayUtils and SystemUtils. getVideo reads through getVideoHolder, while
 * canDisplay uses the holder field directly.
 */
package com.zaltatro.pulu.video.fullscreen.state;

import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.pulu.video.bean.IVideo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util.DisplayUtils;

/**
 * 显示策略规则
 */
public final class VideoDisplayPolicy {

    /**
     * Created once per policy and never replaced, so the holder returned by getVideoHolder is
     * shared with every caller.
     */
    private final CurrentVideoHolder videoHolder = new CurrentVideoHolder();

    public void setVideo(IVideo video) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(video, this, 28033251958286L).isSupported) {
            return;
        }
        videoHolder.setVideo(video);
    }

    public CurrentVideoHolder getVideoHolder() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 28037546925583L);
            if (result.isSupported) {
                return (CurrentVideoHolder) result.result;
            }
        }
        return videoHolder;
    }

    public IVideo getVideo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 28041841893384L);
            if (result.isSupported) {
                return (IVideo) result.result;
            }
        }
        return getVideoHolder().getVideo();
    }

    public boolean canDisplay(DisplayMode current, DisplayMode target) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(current, target, this, 28046136860681L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A null target is treated as FEED_NORMAL. So current FEED_NORMAL with target null passes
        // the first check, and a null current never does.
        DisplayMode expectedMode = target == null ? DisplayMode.FEED_NORMAL : target;
        // Allowed only when already in the target mode, the video is landscape, the device is not
        // large, and the screen is not large or the layout is not a tablet layout.
        return current == expectedMode
                && videoHolder.isLandscape()
                && !DisplayUtils.isLargeDevice()
                && (!SystemUtils.isLargeScreen() || !DisplayUtils.isTabletLayout());
    }
}
