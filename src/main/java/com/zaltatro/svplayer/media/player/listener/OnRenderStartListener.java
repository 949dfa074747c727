/*
 * Callback receiving the player and the SourceInfo being played when rendering starts.
 */
package com.zaltatro.svplayer.media.player.listener;

import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.media.common.SourceInfo;

public interface OnRenderStartListener {
    void onRenderStart(IVideoPlayer player, SourceInfo sourceInfo);
}
