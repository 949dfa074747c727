package com.zaltatro.shortvideo.media.player.listener;

import com.zaltatro.shortvideo.media.player.EditPlayer;

/**
 * Info events of the EditPlayer (what 3: first frame rendered, 4: current clip index in extra, 700: video lagging). Returns whether it was handled.
 */
public interface OnInfoListener {
    /**
     * mp is the reporting player; what selects the event listed above.
     */
    boolean onInfo(EditPlayer mp, int what, int extra);
}
