package com.zaltatro.shortvideo.media.player.listener;

import com.zaltatro.shortvideo.media.player.EditPlayer;

/**
 * Fired when a seek of the EditPlayer has finished.
 */
public interface OnSeekCompleteListener {
    /**
     * mp is the player whose seek has just finished.
     */
    void onSeekComplete(EditPlayer mp);
}
