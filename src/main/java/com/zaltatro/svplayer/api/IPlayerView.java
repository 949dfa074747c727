/*
 * Player view contract like IKuPlayerView but fed by a Context and DataSource instead of
 * SourceInfo, with no SourceInfo overloads of prepare, start or stop and no seekFlush. It adds
 * hooks for an audio effect processor, an effect wrapper, an incomplete-cache end-of-file listener
 * and the frame rate, plus queueEvent for running a Runnable on the view's behalf.
 */
package com.zaltatro.svplayer.api;

import android.content.Context;

import com.zaltatro.svplayer.DataSource;
import com.zaltatro.svplayer.media.player.listener.OnVideoSizeChangedListener;

public interface IPlayerView {
    /**
     * Declares the same three surface callbacks as the listener in IKuPlayerView, but separately,
     * so the two are distinct types and not interchangeable.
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

    void prepareAsync();

    void releaseSurface();

    void seekTo(int positionMs, int mode);

    void seekTo(int positionMs);

    void setAudioMute(boolean mute);

    void setClockPts(long pts);

    void setDataSource(Context context, DataSource dataSource);

    void setExternalPts(long pts);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener);

    void setPlaybackSpeed(float speed);

    void setPlayerListener(IMediaPlayerListener iMediaPlayerListener);

    void setSuperPlayerListener(ISuperPlayerListener iSuperPlayerListener);

    void setSurfaceSize(int width, int height);

    void setSurfaceUpdateListener(ISurfaceUpdateListener surfaceUpdateListener);

    void setUnCompleteCacheEofListener(IUnCompleteCacheEofListener iUnCompleteCacheEofListener);

    void setUseMediacodecForAudio(boolean useMediacodec);

    void setUseMediacodecForVideo(boolean useMediacodec);

    void setVolume(float volume);

    void startPlay();

    void stopPlay();

    void setKGAudioEffectProcessor(IKGAudioEffectProcessor iKGAudioEffectProcessor);

    /**
     * Hands a Runnable to the implementation to run; which thread runs it is up to the
     * implementation.
     */
    public void queueEvent(Runnable runnable);

    IEffectWrapper getIEffectWrapper();

    public float getFrameRate();

}
