/*
 * One-method callback handed the IVideoPlayer once it reports being prepared.
 */
package com.zaltatro.svplayer.media.player.listener;

import com.zaltatro.svplayer.IVideoPlayer;

public interface OnPreparedListener {
    void onPrepared(IVideoPlayer mp);
}
