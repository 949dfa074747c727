/*
 * One-method callback handed the IVideoPlayer when a seek is issued.
 */
package com.zaltatro.svplayer.media.player.listener;

import com.zaltatro.svplayer.IVideoPlayer;

public interface OnSeekListener {
    void onSeek(IVideoPlayer mp);
}
