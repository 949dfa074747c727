package com.zaltatro.shortvideo.media.player.listener;

import com.zaltatro.shortvideo.media.player.EditPlayer;

/**
 * Fired when a seek of the EditPlayer starts.
 */
public interface OnSeekListener {
    /**
     * mp is the player that has just begun seeking.
     */
    void onSeek(EditPlayer mp);
}
