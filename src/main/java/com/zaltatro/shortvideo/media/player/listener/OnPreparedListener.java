package com.zaltatro.shortvideo.media.player.listener;

import com.zaltatro.shortvideo.media.player.EditPlayer;

/**
 * Fired once the EditPlayer is prepared and ready to start.
 */
public interface OnPreparedListener {
    /**
     * mp is the player that became prepared and may now start.
     */
    void onPrepared(EditPlayer mp);
}
