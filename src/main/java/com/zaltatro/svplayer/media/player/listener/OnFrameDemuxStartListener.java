/*
 * Callback receiving the player and the SourceInfo of the source whose frame demuxing started.
 */
package com.zaltatro.svplayer.media.player.listener;

import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.media.common.SourceInfo;

public interface OnFrameDemuxStartListener {

    void onFrameDemuxStart(IVideoPlayer player, SourceInfo sourceInfo);
}
