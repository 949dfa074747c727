package com.zaltatro.svplayer.api;

import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.media.common.SourceInfo;

/**
 * Told when the player changes decoder for a source (type names the change).
 */
public interface ISwapDecoderListener {

    /**
     * oldInfo is the source as played before the change, and newInfo as played after.
     */
    void onSwapDecoder(IVideoPlayer player, int type, SourceInfo oldInfo, SourceInfo newInfo);
}
