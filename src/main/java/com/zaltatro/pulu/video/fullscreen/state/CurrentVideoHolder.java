/*
 * Holds the video the fullscreen state code is showing and answers whether it is landscape by
 * asking VideoOrientationUtils. The setter is package-private, so code outside the package sets
 * the video through VideoDisplayPolicy.setVideo.
 */
package com.zaltatro.pulu.video.fullscreen.state;

import com.zaltatro.pulu.video.bean.IVideo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 当前视频
 */
public final class CurrentVideoHolder {
    private IVideo video;

    void setVideo(IVideo video) {
        // When SwordSwitches.switches1 is set and the proxy reports the call supported, the method
        // returns early and the field keeps its old value.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(video, this, 27822798557709L).isSupported) {
            return;
        }
        this.video = video;
    }

    public IVideo getVideo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27827093525006L);
            if (result.isSupported) {
                return (IVideo) result.result;
            }
        }
        return video;
    }

    public boolean isLandscape() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27831388492303L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A null video or one without a positive width and height counts as landscape, because
        // isLandscape negates isPortrait.
        return VideoOrientationUtils.isLandscape(video);
    }
}
