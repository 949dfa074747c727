/*
 * Callback set for a player's playback events, each carrying the IVideoPlayer that raised it and,
 * for every event except onPrepared, the SourceInfo it concerns. It extends
 * ILoadSourceInfoCallback and also answers getCurrentPositionMs, so it is queried as well as
 * notified. Among the events, onError alone returns a value: a boolean result from the handler.
 */
package com.zaltatro.svplayer.api;

import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.player.codec.ILoadSourceInfoCallback;

public interface IKuPlayerListener extends ILoadSourceInfoCallback {
    long getCurrentPositionMs();

    void onBufferingEnd(IVideoPlayer iMediaPlayer, SourceInfo sourceInfo, int extra);

    void onBufferingStart(IVideoPlayer iMediaPlayer, SourceInfo sourceInfo, int what, int extra);

    void onBufferingUpdate(IVideoPlayer iMediaPlayer, SourceInfo sourceInfo, int percent);

    void onCompletion(IVideoPlayer iMediaPlayer, SourceInfo sourceInfo);

    boolean onError(IVideoPlayer iMediaPlayer, SourceInfo sourceInfo, int what, int extra);

    void onFirstFrameDemux(IVideoPlayer iMediaPlayer, SourceInfo sourceInfo);

    void onFirstFrameRender(IVideoPlayer iMediaPlayer, SourceInfo sourceInfo);

    void onInfo(IVideoPlayer iMediaPlayer, SourceInfo sourceInfo, int what, int extra);

    void onPrepared(IVideoPlayer iMediaPlayer);

    void onSeekComplete(IVideoPlayer iMediaPlayer, SourceInfo sourceInfo);

    void onStopped(IVideoPlayer iMediaPlayer, SourceInfo sourceInfo);
}
