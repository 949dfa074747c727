/*
 * One-method callback handed the IVideoPlayer after a seek finishes.
 */
package com.zaltatro.svplayer.media.player.listener;

import com.zaltatro.svplayer.IVideoPlayer;

public interface OnSeekCompleteListener {
    void onSeekComplete(IVideoPlayer mp);
}
