package com.zaltatro.svplayer.api;

import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.media.common.SourceInfo;

/**
 * Everything the player reports about a playback, with the source each event concerns, and what it
 * asks of its host: whether a source may be loaded and the host's current position.
 */
public interface ISuperPlayerListener {
    void onPrepared(IVideoPlayer player);

    /**
     * Asked before a source is loaded; false holds it back.
     */
    boolean canLoadResouce(SourceInfo sourceInfo);

    void onFirstFrameDemux(IVideoPlayer player, SourceInfo sourceInfo);

    void onFirstFrameRender(IVideoPlayer player, SourceInfo sourceInfo);

    /**
     * oldSource is the source before the decoder change, and sourceInfo the one after.
     */
    void onSwapDecoder(IVideoPlayer player, int decoderType, SourceInfo oldSource, SourceInfo sourceInfo);

    void onStopped(IVideoPlayer player);

    /**
     * The host's position in milliseconds, which the player asks for instead of keeping its own.
     */
    long getCurrentPositionMs();

    void onBufferingStart(IVideoPlayer player, SourceInfo sourceInfo, int what, int extra);

    void onBufferingEnd(IVideoPlayer player, SourceInfo sourceInfo, int duration);

    void onBufferingUpdate(IVideoPlayer player, SourceInfo sourceInfo, int percent);

    void onCompletion(IVideoPlayer player);

    /**
     * Returns whether the error was handled.
     */
    boolean onError(IVideoPlayer player, SourceInfo sourceInfo, int what, int extra);

    void onInfo(IVideoPlayer player, SourceInfo sourceInfo, int what, int extra);

    void onSeekComplete(IVideoPlayer player);
}
