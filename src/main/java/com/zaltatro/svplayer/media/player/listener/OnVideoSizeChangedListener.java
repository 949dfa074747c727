/*
 * Callback handed the player and the new video width and height as its arguments.
 */
package com.zaltatro.svplayer.media.player.listener;

import com.zaltatro.svplayer.IVideoPlayer;

public interface OnVideoSizeChangedListener {
    void onVideoSizeChanged(IVideoPlayer mp,int width, int height);
}
