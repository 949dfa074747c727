package com.zaltatro.shortvideo.media.player.listener;

import com.zaltatro.shortvideo.media.player.EditPlayer;

/**
 * Fired when the EditPlayer renders its first frame.
 */
public interface OnRenderStartListener {
    /**
     * mp is the player whose first frame was just rendered.
     */
    void onRenderStart(EditPlayer mp);
}
