/*
 * Extends IVideoPlayer with prepare, start and stop calls that each take a SourceInfo, plus a
 * separate seek-flush operation.
 */
package com.zaltatro.svplayer.media.player;

import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.media.common.SourceInfo;

public interface IKuPlayer extends IVideoPlayer {

    void prepareAsync(SourceInfo sourceInfo);

    void start(SourceInfo sourceInfo);

    void stop(SourceInfo sourceInfo);

    /**
     * fflush:特殊处理
     */
    void seekFlush();
}
