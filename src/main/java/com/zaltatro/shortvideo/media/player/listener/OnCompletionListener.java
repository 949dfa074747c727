package com.zaltatro.shortvideo.media.player.listener;

import com.zaltatro.shortvideo.media.player.EditPlayer;

/**
 * Fired when the EditPlayer's playback reaches the end.
 */
public interface OnCompletionListener {
    /**
     * mp is the player whose playback reached its end.
     */
    void onCompletion(EditPlayer mp);
}
