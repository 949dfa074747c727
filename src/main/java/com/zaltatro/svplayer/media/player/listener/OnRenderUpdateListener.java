/*
 * Callback receiving the player and its current SourceInfo when a render update is reported.
 */
package com.zaltatro.svplayer.media.player.listener;

import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.media.common.SourceInfo;

public interface OnRenderUpdateListener {
    void OnRenderUpdate(IVideoPlayer player, SourceInfo sourceInfo);
}
