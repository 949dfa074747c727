package com.zaltatro.shortvideo.media.player.listener;

import com.zaltatro.shortvideo.media.player.EditPlayer;

/**
 * Fired when the EditPlayer fails; what and extra are the player's error codes. Returns whether it was handled.
 */
public interface OnErrorListener {
    /**
     * mp is the failing player. Return true if the error was handled here.
     */
    boolean onError(EditPlayer mp, int what, int extra);
}
