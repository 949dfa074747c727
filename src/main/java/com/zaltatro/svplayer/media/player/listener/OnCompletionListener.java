/*
 * Single callback interface whose one method receives the IVideoPlayer that reached completion.
 */
package com.zaltatro.svplayer.media.player.listener;

import com.zaltatro.svplayer.IVideoPlayer;

public interface OnCompletionListener {

    void onCompletion(IVideoPlayer mp);
}
