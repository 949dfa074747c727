package com.zaltatro.shortvideo.media.player.listener;

import com.zaltatro.shortvideo.media.player.EditPlayer;

/**
 * Fired when the size of the video the EditPlayer shows becomes known or changes.
 */
public interface OnVideoSizeChangedListener {
    /**
     * width and height are the new size of the shown video.
     */
    void onVideoSizeChanged(EditPlayer mp, int width, int height);
}
