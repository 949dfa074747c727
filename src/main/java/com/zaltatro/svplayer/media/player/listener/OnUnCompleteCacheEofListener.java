/*
 * Callback receiving the player and SourceInfo when end of file is reached on an incompletely
 * cached source.
 */
package com.zaltatro.svplayer.media.player.listener;

import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.media.common.SourceInfo;

public interface OnUnCompleteCacheEofListener {
    void onUnCompleteCacheEof(IVideoPlayer player, SourceInfo sourceInfo);
}
