/*
 * Classifies a video by its original width and height. hasValidSize requires a non-null video with
 * both dimensions positive. isPortrait needs a valid size and a height at least equal to the
 * width, and isLandscape is simply its negation. supportsFullscreen adds the size check back on
 * top of isLandscape.
 */
package com.zaltatro.pulu.video.fullscreen.state;

import com.zaltatro.pulu.video.bean.IVideo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class VideoOrientationUtils {

    public static boolean hasValidSize(IVideo video) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(video, null, 27642409928715L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return video != null && video.getOriginVideoWidth() > 0 && video.getOriginVideoHeight() > 0;
    }

    /** Landscape fullscreen takes a video of known size that is wider than high. */
    public static boolean supportsFullscreen(IVideo video) {
        return hasValidSize(video) && isLandscape(video);
    }

    public static boolean isPortrait(IVideo video) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(video, null, 27638114961418L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (!hasValidSize(video)) {
            return false;
        }
        // Square videos count as portrait, for example 1080 by 1080 gives height >= width.
        return video.getOriginVideoHeight() >= video.getOriginVideoWidth();
    }

    public static boolean isLandscape(IVideo video) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(video, null, 27633819994121L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Because invalid sizes make isPortrait false, a null video or a 0 by 0 video is reported
        // landscape. supportsFullscreen is the check that also requires a real size with width
        // greater than height.
        return !isPortrait(video);
    }
}
