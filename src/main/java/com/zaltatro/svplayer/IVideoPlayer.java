package com.zaltatro.svplayer;

import android.view.Surface;

import com.zaltatro.svplayer.api.IEffectWrapper;
import com.zaltatro.svplayer.api.IKGAudioEffectProcessor;
import com.zaltatro.svplayer.api.IPlayerCallback;
import com.zaltatro.svplayer.api.ISwapDecoderListener;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.player.codec.ILoadSourceInfoCallback;
import com.zaltatro.svplayer.media.player.listener.OnFrameDemuxStartListener;
import com.zaltatro.svplayer.media.player.listener.OnRenderStartListener;
import com.zaltatro.svplayer.media.player.listener.OnRenderUpdateListener;
import com.zaltatro.svplayer.media.player.listener.OnSeekListener;
import com.zaltatro.svplayer.media.player.listener.OnUnCompleteCacheEofListener;
import com.zaltatro.svplayer.media.player.listener.OnVideoSizeChangedListener;

import java.util.List;

/**
 * Playback control surface. Listeners receive the firing player, and most also receive the
 * SourceInfo so that multi-source players can tell which source an event belongs to.
 */
public interface IVideoPlayer {

    /**
     * Called with the new surface size in pixels so rendering can adapt.
     */
    void onSurfaceTextureSizeChanged(int w, int h);

    /**
     * Queues a Runnable for the player to run later, rather than running it on the caller's
     * thread.
     */
    void queueEvent(Runnable event);

    interface OnFirstFrameDemuxListener {
        void onFirstFrameDemux(IVideoPlayer mp);
    }

    interface OnFirstFrameRenderListener {
        void onFirstFrameRender(IVideoPlayer mp);
    }

    // 停止播放后回调
    interface OnStoppedListener {
        void onStopped(IVideoPlayer mp, SourceInfo sourceInfo);
    }

    /**
     * BufferingUpdate:缓冲更新
     */
    interface OnBufferingUpdateListener {
        /**
         * The media type values tell callers whether audio or video is buffering. The delay type
         * values tell whether the stall came at start, during play, or after a seek. The
         * misspelled DELYA_TYPE_PLAYING is the actual constant name.
         */
        int MEDIA_TYPE_AUDIO = 0;
        int MEDIA_TYPE_VIDEO = 1;

        int DELAY_TYPE_START = 0;//开始缓冲延迟
        int DELYA_TYPE_PLAYING = 1;//播放中缓冲延迟
        int DELAY_TYPE_SEEK = 2;
        /**
         * 回调事件
         * mp ： 播放器
         * sourceInfo : 源
         * percent : 缓冲进度
         */
        void onBufferingUpdate(IVideoPlayer mp, SourceInfo sourceInfo, int percent);

        /**
         * 开始缓冲更新
         * @param mediaType 音频、视频类型 {@link #MEDIA_TYPE_AUDIO ,@link #MEDIA_TYPE_VIDEO}
         * @param delyaType 延迟类型 {@link #DELAY_TYPE_START, @link#DELYA_TYPE_PLAYING,@link #DELAY_TYPE_SEEK}
         */
        void onBufferingStart(IVideoPlayer mp, SourceInfo sourceInfo, int mediaType, int delyaType);

        /**
         * 缓冲结束
         * @param mediaType 音频、视频类型 {@link #MEDIA_TYPE_AUDIO ,@link #MEDIA_TYPE_VIDEO}
         */
        void onBufferingEnd(IVideoPlayer mp, SourceInfo sourceInfo, int mediaType);
    }

    /**
     * OnCompletion
     */
    interface OnCompletionListener {
        void onCompletion(IVideoPlayer mp, SourceInfo sourceInfo);
    }


    /**
     * Error:错误
     */
    interface OnErrorListener {
        // 未知错误
        int MEDIA_ERROR_UNKNOWN = 0;
        // 媒体服务器死亡
        int MEDIA_ERROR_SERVER_DIED = -100;
        // 格式不支持
        int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = -101;
        // I/O 错误
        int MEDIA_ERROR_IO = -102;
        // 格式解析错误
        int MEDIA_ERROR_MALFORMED = -103;
        // 不支持的比特流
        int MEDIA_ERROR_UNSUPPORTED = -104;
        // Some operation takes too long to complete.
        int MEDIA_ERROR_TIMED_OUT = -105;

        /**
         *  回调错误
         * @param mp  播放器
         * @param sourceInfo 源
         * @param what       错误类型
         * @param extra      扩展错误类型
         */
        boolean onError(IVideoPlayer mp, SourceInfo sourceInfo, int what, int extra);
    }

    /**
     * What codes are disjoint from the error codes in OnErrorListener, which are zero or negative.
     * Here 3 and 4 are low values and the 7xx and 8xx values are performance reports. For the FPS
     * codes, extra carries the value.
     */
    interface OnInfoListener {
        int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
        int MEDIA_INFO_VIDEO_RENDERING_START  = 3;
        int MEDIA_INFO_VIDEO_CURRENT_INDEX = 4; // 通知视频索引 Index 变更
        int MEDIA_INFO_VIDEO_FPS = 800;
        int MEDIA_INFO_VIDEO_FPS_DROP = 801;
        int MEDIA_INFO_VIDEO_FPS_WAIT = 802;
        int MEDIA_INFO_VIDEO_DECODE_FPS = 803;;
        int MEDIA_INFO_VIDEO_CAPTURE_BITMAP = 804; // 截图

        /**
         * 回调信息
         * @param mp 播放器
         * @param sourceInfo 信息源
         * @param what       信息类型
         * @param extra      扩展信息
         */
         boolean onInfo(IVideoPlayer mp, SourceInfo sourceInfo, int what, int extra);
    }

    interface OnPreparedListener {
        /**
         * 通知准备完成
         * @param mp 播放器
         */
        void onPrepared(IVideoPlayer mp);
    }

    interface OnSeekCompleteListener {
        /**
         * Seek 完成事件
         * @param mp        播放器
         * @param sourceInfo seek源
         */
        void onSeekComplete(IVideoPlayer mp, SourceInfo sourceInfo);
    }

    /**
     * 设置视图
     * @param surface 视频显示的Surface
     */
    boolean setSurface(Surface surface, int width, int height, int rotation, float modifyAspectRatio, float renderRatio);
    /**
     * The simplest form, giving only a path and the extractor choice. The DataSource overload
     * carries every other setting.
     */
    void setDataSource(String path, boolean useMediaExtractor) throws IllegalStateException;
    /**
     * 设置播放器源
     * @param datasource {@link DataSource}
     */
    void setDataSource(DataSource datasource);

    /**
     * 多路播放器设置播放器源信息
     * @param beginPts 多路播放器 起始播放位置
     */
    void setDataSource(SourceInfo sourceInfo, long beginPts);

    /**
     * 多路播放器设置多个路播放器信息
     * @param beginPts 多路播放器 起始播放位置
     */
    void setDataSource(List<SourceInfo> sourceInfos, long beginPts);

    /**
     * 设置SV播放器数据源
     * @param path  本地或者网络路径
     * @param videoId videoId
     * @param freeFlow 是否使用免流服务
     * @throws IllegalStateException
     */
    void setDataSource(String path, String videoId, boolean freeFlow) throws IllegalStateException;

    /**
     * 重置播放器的数据源
     * @param playerIndex 播放器的序号
     * @param sourceInfo  播放器信息
     */
    void resetSourceInfo(final int playerIndex, SourceInfo sourceInfo);

    /**
     *  准备资源，异步
     */
    void prepareAsync();

    /**
     * 准备资源，同步
     */
    void prepare();

    /**
     * 开始播放
     */
    void start();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 释放
     */
    void releaseSurface();

    /**
     * 设置外部时钟
     */
    void setClockPts(long ptsMs);

    /**
     * 获取当前播放位置
     */
    long getCurrentPosition();

    /**
     * 获取SV播放器播放状态
     */
    int getPlayState();

    /**
     * 获取当前视频 Index
     * @return index
     */
    int getCurrentVideoIndex();

    /**
     * 获取当前视频的时长
     */
    long getDuration();
    /**
     * 设置播放seek完成事件
     */
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    /**
     * 设置第一帧解码完成事件监听器
     */
    void setOnFirstFrameDemuxListener(OnFirstFrameDemuxListener listener);

    /**
     * 设置第一帧渲染完成事件监听器
     */
    void setOnFirstFrameRenderListener(OnFirstFrameRenderListener listener);

    /**
     * 设置停止播放后的回调
     * @param listener 停止播放后的回调
     */
    void setOnStoppedListener(OnStoppedListener listener);

    /**
     * 设置播放完成事件
     */
    void setOnCompletionListener(OnCompletionListener listener);

    /**
     * 设置播放缓冲更新事件
     */
    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    /**
     * 播放准备就绪事件
     */
    void setOnPreparedListener(OnPreparedListener listener);
    /**
     * 播放错误事件
     */
    void setOnErrorListener(OnErrorListener listener);

    /**
     * 事件回调片段事件
     * @param listener  @see {@link OnInfoListener}
     */
    void setOnInfoListener(OnInfoListener listener);

    /**
     * 视频信息回调
     */
    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    /**
     * 设置播放器资源释放事件
     */
    void setOnReleaseListener(OnReleaseListener listener);


    void setOnRenderStartListener(OnRenderStartListener listener);

    void setOnRenderUpdateListener(OnRenderUpdateListener listener);

    void setOnSwapDecoderListener(ISwapDecoderListener listener);

    /**
     * 设置seek 请求状态监听器
     * @param listener  {@link OnSeekListener}
     */
    void setOnSeekListener(OnSeekListener listener);

    /**
     * 设置FrameDemux开始 监听器
     * @param listener  {@link OnFrameDemuxStartListener}
     */
    void setOnFrameDemuxStartListener(OnFrameDemuxStartListener listener);
    /**
     * 播放器是否使用硬件加速
     * @param ismediacodec 是否是硬解码
     */
    void setIsUseMediacodec(boolean ismediacodec);


    /**
     * seek到制定位置
     */
    void seekTo(int msec);


    /**
     * The meaning of mode is set by the implementation; the single-argument seekTo takes its
     * default.
     */
    void seekTo(int msec, int mode);

    /**
     * 设置混音器类
     */
    void setKGAudioEffectProcessor(IKGAudioEffectProcessor processor);

    /**
     * 获取输出特效
     */
    IEffectWrapper getIEffectWrapper();

    /**
     * 设置输出静音
     */
    void setAudioMute(boolean mute);

    /**
     * 设置播放速度
     */
    void setPlaybackSpeed(float speed);

    /**
     * 设置音量
     */
    void setVolume(float volume);

    /**
     * 获取视频输出帧率
     */
    float getFrameRate();

    /**
     * 获取视频宽度
     */
    int getVideoWidth();

    /**
     * 获取视频高度
     */
    int getVideoHeight();

    /**
     * 获取视频预旋转角度
     */
    int getVideoRotation();

    /**
     * 是否拥有音频流
     */
    boolean hasAudio();

    /**
     * 更新 OpenGL 参数
     */
    void updateGLRenderParam(int modifyAspectRatio, int videoMirrorMode);

    /**
     * 获取诊断信息
     */
    String getCurrentPlayInfoString();

    /**
     * 获取注释
     */
    String getComment();

    /**
     * 设置SV播放器的生命周期事件监听器
     * @param listener SV播放器事件监听器
     */
    void setPlayerCallback(IPlayerCallback listener);


    /**
     * 设置SV播放器ID
     * @param playerId 播放器ID
     */
    void setSVPlayerViedID(long playerId);

   /**
    * Receives source info as it is loaded.
    */
   void setLoadSourceInfoCallback(ILoadSourceInfoCallback sourceInfoCallback);

   /**
    * Sets the view angle for sphere video. Matrix is a float array whose layout is defined by the
    * renderer. InteractiveMode selects how input drives it.
    */
   void setSphereViewAngle(float[] matrix, final int interactiveMode);

    /**
     * Feeds an external clock in milliseconds, used when the data source enables the external
     * clock.
     */
    void setExternalPts(final long clockPtsMs);

    /**
     * 设置视频播放结束，但是缓存数据不足时的回调
     * @see OnUnCompleteCacheEofListener
     */
    void setEventUnCompleteCacheEofListener(OnUnCompleteCacheEofListener l);
}
