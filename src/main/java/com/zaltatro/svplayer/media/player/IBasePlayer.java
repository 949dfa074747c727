package com.zaltatro.svplayer.media.player;

import com.zaltatro.svplayer.media.common.SourceInfo;

import java.io.IOException;

/**
 * The work a player does on its playback thread, one method per PlaybackThread message, and
 * whether it has run into an error.
 */
public interface IBasePlayer {
    /**
     * Each method runs on the playback thread for its PlaybackThread message, in message order.
     */
    void prepareInternal();

    void prepareInternal(SourceInfo sourceInfo);

    void playInternal() throws IOException, InterruptedException;

    void playInternal(SourceInfo sourceInfo);

    void pauseInternal();

    void pauseInternalAudio();

    void releaseInternal();

    void seekInternal(long positionMs) throws IOException, InterruptedException;

    void loopInternal() throws IOException, InterruptedException;

    void segmentEndInternal(int segmentIndex);

    void setVolumeInternal(float volume);

    void setPlaybackSpeedInternal(float speed);

    void forceRenderOneFrameWhenPauseInternal();

    void stopInternal(PlayInfo playInfo);

    /**
     * True once the player has run into an error.
     */
    boolean isError();
    SourceInfo getCurSourceInfo();
    /**
     * Sends an event about sourceInfo. what names the event; arg1 and arg2 carry its values.
     */
    void sendEventMessage(int what, SourceInfo sourceInfo, int arg1, int arg2);
}
