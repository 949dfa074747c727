/*
 * Control surface of a player view driven by SourceInfo: callers set a data source, prepare,
 * start, pause, seek and stop, and read back size, rotation, position and duration. Several
 * operations come in two forms, one taking a SourceInfo and one acting on the current source.
 * Listeners for player events, surface changes and video size are attached through setters.
 */
package com.zaltatro.svplayer.api;

import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.player.listener.OnVideoSizeChangedListener;

public interface IKuPlayerView {

    /**
     * Notified as the view's drawing surface becomes available, is updated and is destroyed.
     */
    public interface ISurfaceUpdateListener{
        void onSurfaceUpdate();
        void onSurfaceAvailable();
        void onSurfaceDestory();
    }

    String getComment();

    int getCurrentVideoIndex();

    int getDisplayHeight();

    int getDisplayWidth();

    long getPlayDurationMs();

    long getPlayPositionMs();

    int getPlayState();

    long getSVPlayerViewID();

    int getVideoHeight();

    int getVideoRotation();

    int getVideoWidth();

    boolean isInPlaybackState();

    boolean isPausing();

    boolean isPlaying();

    void pausePlay();

    void prepareAsync(SourceInfo sourceInfo);

    void prepareAsync();

    void releaseSurface();

    void seekFlush();

    /**
     * The two-argument form adds a mode; the one-argument form leaves it to the implementation.
     */
    void seekTo(int positionMs, int mode);

    void seekTo(int positionMs);

    void setAudioMute(boolean mute);

    void setClockPts(long pts);

    void setDataSource(SourceInfo sourceInfo, boolean enabled);

    void setExternalPts(long pts);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener);

    void setPlaybackSpeed(float speed);

    void setPlayerListener(IMediaPlayerListener iMediaPlayerListener);

    void setSuperPlayerListener(ISuperPlayerListener iSuperPlayerListener);

    void setSurfaceSize(int width, int height);

    void setSurfaceUpdateListener(ISurfaceUpdateListener surfaceUpdateListener);

    void setUseMediacodecForAudio(boolean useMediacodec);

    void setUseMediacodecForVideo(boolean useMediacodec);

    void setVolume(float volume);

    void startPlay(SourceInfo sourceInfo);

    void startPlay();

    void stopPlay(SourceInfo sourceInfo);

    void stopPlay();
}
