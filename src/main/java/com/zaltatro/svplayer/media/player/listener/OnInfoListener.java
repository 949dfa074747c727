/*
 * Info callback taking the player plus what and extra ints, with three named what codes declared
 * as constants.
 */
package com.zaltatro.svplayer.media.player.listener;

import com.zaltatro.svplayer.IVideoPlayer;

public interface OnInfoListener {

    int MEDIA_INFO_VIDEO_CURRENT_INDEX=4;
    int MEDIA_INFO_VIDEO_RENDERING_START=3;
    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;



    boolean onInfo(IVideoPlayer mp, int what, int extra);
}
