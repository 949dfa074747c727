package com.zaltatro.svplayer.utils;

import com.zaltatro.svplayer.api.MediaDownload;

/**
 * Settings of the video cache's loading ahead.
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    /**
     * How many seconds of video the cache loads ahead of the play position (the minimum cache
     * duration set on MediaDownload); 0 when none is set.
     */
    public static int getPreLoadConfigSec() {
        // The cast drops any fraction and narrows to int.
        return (int) MediaDownload.getMinVideoCacheDurationS();
    }
}
