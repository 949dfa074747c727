package com.zaltatro.shortvideo.media.api.player;

import android.graphics.Paint;

import com.zaltatro.shortvideo.media.api.effect.LyricAnalysisParam;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.common.IEffectWrapper;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateAdapter;
import com.zaltatro.shortvideo.media.player.listener.OnInfoListener;
import com.zaltatro.shortvideo.media.player.listener.OnRenderStartListener;
import com.zaltatro.shortvideo.media.player.listener.OnSeekListener;
import com.zaltatro.shortvideo.media.player.listener.OnSurfaceTextureUpdatedListener;
import com.zaltatro.shortvideo.media.player.listener.OnVideoSizeChangedListener;

import java.util.List;

/**
 * What the editor's player view offers beside its playback controls: its sources (one path or a
 * sequence of clips, with the lyric to show), listeners, background audio, effects and layout.
 */
public interface IEditPlayerView {
    void getLyricRectBitmap();

    void getLyricRectBitmap(int lyricIndex, String lyric, Paint lyricPaint, int paintColor);

    void setDataSource(List<SourceInfo> videoSourceInfoList);

    void setDataSource(String videoSourcePath, LyricAnalysisParam lyricAnalysisParam);

    void setDataSource(List<SourceInfo> videoSourceInfoList, LyricAnalysisParam lyricAnalysisParam);

    void setOnRenderStartListener(OnRenderStartListener renderStartListener);

    void setOnInfoListener(OnInfoListener infoListener);

    void setOnSeekStartListener(OnSeekListener l);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener);

    void setOnSurfaceTextureUpdatedListener(OnSurfaceTextureUpdatedListener onSurfaceTextureUpdatedListener);

    void updateVideoLayout(int newFrameWidth, int newFrameHeight, int videoWidth, int videoHeight);

    void setBackgroundAudioVolume(String middleAudioPath, int volume);

    void addBackgroundAudioPath(String audioPath, long beginReadPositionMS, long endReadPositionMS, boolean enableLooping);

    void updateOutAudioPts(long pts);

    void setUseMediacodecForAudio(boolean useMediacodec);

    void setUseMediacodecForVideo(boolean useMediacodec);

    void setPlaybackSpeed(float speed);

    void queueEvent(Runnable r);

    IEffectWrapper getIEffectWrapper();

    ITemplateAdapter getITemplateAdapter();

    int getVideoRotation();

    void setUseOutAudioClock(boolean useOutAudioClock);
}
