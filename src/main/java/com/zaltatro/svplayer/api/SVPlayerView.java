/*
 * Plays video on a TextureView, and also accepts SurfaceHolder callbacks, by driving a player
 * through two integer states. mCurrentState records what the player has actually reached, and
 * mTargetState records what the caller asked for. setDataSource only stores the source;
 * prepareAsync or the arrival of a surface then calls openVideo, which builds a MediaPlayerWrapper
 * or SVPlayer, attaches the inner listeners and starts asynchronous preparation. The inner
 * listeners update state and forward each event to a SuperPlayerListener, while onPrepared and
 * surface creation replay deferred seek, play and pause requests. Nearly every method first checks
 * SwordSwitches.switches3 and returns early, with the proxy's result where there is one, when the
 * call is reported supported.
 */
package com.zaltatro.svplayer.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import com.zaltatro.svplayer.DataSource;
import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.MediaPlayerWrapper;
import com.zaltatro.svplayer.PlayerConfigure;
import com.zaltatro.svplayer.SVCrashUtils;
import com.zaltatro.svplayer.SVPlayerEntry;
import com.zaltatro.svplayer.VideoCacheEntry;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.media.PlayerErrorUtils;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.player.SVPlayer;
import com.zaltatro.svplayer.media.player.codec.SVDecoderFactory;
import com.zaltatro.svplayer.media.player.listener.OnFrameDemuxStartListener;
import com.zaltatro.svplayer.media.player.listener.OnRenderStartListener;
import com.zaltatro.svplayer.media.player.listener.OnUnCompleteCacheEofListener;
import com.zaltatro.svplayer.media.player.listener.OnVideoSizeChangedListener;
import com.zaltatro.svplayer.utils.FileSizeUtil;
import com.zaltatro.svplayer.videocache.DownLoadProgressListener;
import com.zaltatro.svplayer.videocache.HttpProxyCacheListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.util.HashMap;

/**
 * 抽象底层，上层直接使用此类即可
 */
public class SVPlayerView extends TextureView
        implements IPlayerView, TextureView.SurfaceTextureListener, SurfaceHolder.Callback {
    /**
     * Log tag used by every PlayerLog and Log call in this view: the simple class name with "Tag"
     * appended.
     */
    public static final String TAG = SVPlayerView.class.getSimpleName() + "Tag";
    /**
     * Null until setDataSource succeeds, and null again after setDataSource(null); openVideo does
     * nothing while it is null.
     */
    private DataSource mDataSource;

    public static final int TYPE_SURFACE_VIEW = 0;

    public static final int TYPE_TEXTURE_VIEW = 1;

    /**
     * Assigned once in init; the set*Listener methods hand client listeners to it instead of
     * replacing it, so the inner listeners always have a target.
     */
    private SuperPlayerListener mSuperPlayerListener;

    /**
     * Optional; told when a surface becomes available, on each SurfaceTexture update, and at the
     * end of release.
     */
    private IPlayerView.ISurfaceUpdateListener mSurfaceUpdateListener;

    // 状态值：-1 错误，0 空闲，1 准备中，2 已准备，3 播放中，4 暂停，5 播放完成
    protected volatile int mCurrentState = 0;

    /**
     * Uses the same codes as mCurrentState; a play (3) or pause (4) request made before
     * preparation is carried out later by onPrepared or by a surface callback.
     */
    protected volatile int mTargetState = 0;

    /**
     * Null before the first openVideo and after stopPlayReal; openVideo always builds a fresh
     * instance rather than reusing the old one.
     */
    private IVideoPlayer mVideoPlayer = null;
    /**
     * Surface wrapping the TextureView's SurfaceTexture or taken from a SurfaceHolder; the old one
     * is released before it is replaced and again in release.
     */
    private Surface mViewSurface = null;
    /**
     * Video size after applying rotation, set in onPrepared; adjustScreenOrientation does nothing
     * while either value is 0.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * 0 means no seek is pending; seekTo sets it back to 0 once a seek actually reaches the
     * player.
     */
    private int mSeekPtsWhenPrepared = 0; //定义一个seek值，用于设置在OnPrepared时的seek位置

    /**
     * Passed to every setSurface call, so a new fit mode only takes effect at the next surface
     * creation, size change or openVideo.
     */
    private int mFitMode = 3;
    /**
     * Offsets passed alongside the fit mode to setSurface; they stay 0 unless a setter that takes
     * diffX and diffY is used.
     */
    private float mFillModeDiffX = 0.0f;
    private float mFillModeDiffY = 0.0f;

    /**
     * When both are non-zero, onMeasure measures exactly to this size and ignores the parent's
     * specs.
     */
    private int mViewWidth = 0; //接收来自外面的container之width
    private int mViewHeight = 0; //接收来自外面的container之height

    /**
     * -1 means not yet captured; onMeasure stores the first specs it receives here and keeps
     * reusing them unless mOnMeasureFlag is set.
     */
    private int mWidthMeasureSpec = -1;
    private int mHeightMeasureSpec = -1;

    /**
     * Set by setContainerDimen; updateVideoLayout copies them into mViewWidth/mViewHeight, and
     * isLayoutFinish compares them with the surface size.
     */
    int mContainerWidth = 0; // view 绘制宽
    int mContainerHeight = 0;// view 绘制高

    /**
     * Compared with the incoming video size in updateVideoLayout, so a relayout is skipped when
     * the size matches.
     */
    private int mVideoWidth = 0;   // video 数据宽
    private int mVideoHeight = 0;  // video 数据高

    OnVideoSizeChangedListener mOnVideoSizeChangedListener = null;

    /**
     * Set to hashCode() in init, passed to each new player and printed by getInfo so log lines can
     * be told apart per view.
     */
    public long mSVPlayerViewID = 0;

    /**
     * Copied from the source path in setDataSource; openVideo hands the source to the player only
     * when this is non-empty.
     */
    protected String mVideoSourcePath = null;
    /**
     * Taken from DataSource.isUseHardware in setDataSource and pushed to each new player in
     * openVideo.
     */
    protected boolean mIsUseMediacodec = true;

    /**
     * Latest size from the surface callbacks; it stays 0x0 after a SurfaceHolder surfaceCreated
     * until surfaceChanged reports the real size.
     */
    protected int mSurfaceWidth = 0; //表面宽度
    protected int mSurfaceHeight = 0; //表面高度

    // 数据源改变后，surface 创建时需要重新 openVideo
    private boolean mSourceChanged = false;

    /**
     * Float.MIN_VALUE means no volume has been set; openVideo reapplies the volume only when it
     * differs from this value, so otherwise a new player keeps its own default.
     */
    private float mVolume = Float.MIN_VALUE;

    /**
     * openVideo resets this to 1.0 for every new player; setBackgroundPlay multiplies the audio
     * position by it when seeking back.
     */
    private float mPlaybackSpeed = 1.0f;

    /**
     * Kept so openVideo can hand it to each new player, because setKGAudioEffectProcessor reaches
     * only the player that exists at that moment.
     */
    private IKGAudioEffectProcessor mKGAudioEffectProcessor = null;

    /**
     * Compared with the container size in adjustScreenOrientation to decide whether width and
     * height should be swapped.
     */
    private int mOldContainerWidth = 0;

    private int mOldContainerHeight = 0;

    /**
     * Last orientation given to adjustScreenOrientation; passing the same value again is ignored.
     */
    private int screenOrientation = 1;

    /**
     * When true, onSurfaceTextureDestroyed keeps the player and returns false, so the client has
     * to call release itself.
     */
    private boolean mIsClientManualRelease = false;

    /**
     * Chooses in onMeasure between the parent's live specs (true) and the first specs captured
     * (false).
     */
    private boolean mOnMeasureFlag = false;

    /**
     * True only while the H265 black-screen branch of onError reopens the video; openVideo reads
     * it to switch the codec config mode.
     */
    private boolean mH265BlackScreenRetry = false;
    /**
     * Mode the SVPlayer was using when the black-screen error arrived; openVideo switches to the
     * other of 0 and 1.
     */
    private int mH265ModeUsed = 0;

    /**
     * 为了获取到各种播放状态，在播放器与客户之间加多一层准备
     */
    IVideoPlayer.OnPreparedListener mInnerPreparedListener = new IVideoPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IVideoPlayer player) {
            // Each inner listener starts with the same check: when switches3 is set and the proxy
            // reports the call supported, the callback does nothing more.
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(player, this, 224540890508319L).isSupported) {
                return;
            }

            // Callbacks from a player that has since been replaced or released fail the equality
            // check, so a late prepare from an old instance cannot change state.
            if (mVideoPlayer != null && player != null && player.equals(mVideoPlayer)) {
                int videoRotate = player.getVideoRotation();
                int videoWidth = player.getVideoWidth();
                int videoHeight = player.getVideoHeight();
                // For a rotation of 90 or 270 the displayed frame is transposed; for example, a
                // 1920x1080 stream with rotation 90 is laid out as 1080 wide and 1920 high.
                if (videoRotate == 90 || videoRotate == 270) {
                    videoHeight = player.getVideoWidth();
                    videoWidth = player.getVideoHeight();
                }
                SVPlayerView.this.videoWidth = videoWidth;
                SVPlayerView.this.videoHeight = videoHeight;
                // The relayout happens only if the container and video sizes are non-zero and the
                // video size differs from mVideoWidth/mVideoHeight; see updateVideoLayout.
                updateVideoLayout(mContainerWidth, mContainerHeight, videoWidth, videoHeight);

                // State 2 makes isInPlaybackState true, which the pending seek and the start or
                // pause below depend on.
                mCurrentState = 2;
                if (mSuperPlayerListener != null) {
                    mSuperPlayerListener.onPrepared(player);
                }
                PlayerLog.i(TAG, "onPrepared mSeekPtsWhenPrepared: " + mSeekPtsWhenPrepared + getInfo());
                // Replays a seek requested before preparation; seekTo now reaches the player and
                // resets the pending value to 0.
                if (mSeekPtsWhenPrepared > 0) {
                    seekTo(mSeekPtsWhenPrepared);
                }
                // Carries out a play or pause requested while preparing; a target of 2 (set by
                // prepareAsync) leaves the player prepared but neither started nor paused.
                if (mTargetState == 3) {
                    //如果状态为要播放 继续
                    PlayerLog.i(TAG, "onPrepared startPlay: " + getInfo());
                    startPlay();
                } else if (mTargetState == 4) {
                    //如果状态为要暂停 暂停
                    pausePlay();
                }
            }
        }
    };

    /**
     * 为了获取到各种播放状态，在播放器与客户之间加多一层准备
     */
    IVideoPlayer.OnCompletionListener mInnerCompletionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer player, SourceInfo sourceInfo) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy2Arg(player, sourceInfo, this, 224583840182297L).isSupported) {
                return;
            }

            // Both states become 5, so the target checks in the surface callbacks do not restart
            // playback after it ends.
            mCurrentState = 5;
            mTargetState = 5;
            PlayerLog.i(TAG, "mCompletionListener :" + getInfo());
            if (mSuperPlayerListener != null) {
                mSuperPlayerListener.onCompletion(player);
            }
        }
    };

    /**
     * 为了获取到各种播放状态，在播放器与客户之间加多一层准备
     */
    OnUnCompleteCacheEofListener mInnerUnCompletionListener = new OnUnCompleteCacheEofListener() {
        @Override
        public void onUnCompleteCacheEof(IVideoPlayer player, SourceInfo sourceInfo) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy2Arg(player, sourceInfo, this, 224588135149594L).isSupported) {
                return;
            }

            // Only forwarded; neither state changes when the cache ends before the media does.
            if (mSuperPlayerListener != null) {
                mSuperPlayerListener.onUnCompleteCacheEof(player, sourceInfo);
            }
        }
    };

    /**
     * 视频尺寸变会时回调
     */
    OnVideoSizeChangedListener mInnerVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IVideoPlayer player, int width, int height) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy3Arg(player, width, height, this, 224592430116891L).isSupported) {
                return;
            }

            // Goes to the listener set through setOnVideoSizeChangedListener, not to the
            // SuperPlayerListener, and triggers no relayout.
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(player, width, height);
            }
        }
    };

    /**
     * 为了获取到各种播放状态，在播放器与客户之间加多一层准备
     */
    IVideoPlayer.OnSeekCompleteListener mInnerSeekCompleteListener = new IVideoPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IVideoPlayer player, SourceInfo sourceInfo) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy2Arg(player, sourceInfo, this, 224596725084188L).isSupported) {
                return;
            }

            PlayerLog.i(TAG, "onSeekComplete:" + getInfo());
            if (mSuperPlayerListener != null) {
                mSuperPlayerListener.onSeekComplete(player);
            }
            // A seek finishing in state 5 restarts playback, so seeking back from the end resumes
            // the video without a separate startPlay call.
            if (5 == mCurrentState) {
                PlayerLog.i(TAG, "onSeekComplete startPlay: " + getInfo());
                startPlay();
            }

        }
    };

    /**
     * 为了获取到各种播放状态，在播放器与客户之间加多一层准备
     */
    private IVideoPlayer.OnErrorListener mInnerErrorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer player, SourceInfo sourceInfo, int what, int extra) {
            // Apart from the early proxy return, every path below returns true, telling the player
            // the error has been handled here.
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy4Arg(player, sourceInfo, what, extra, this, 224601020051485L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }

            // 如果回调中将播放错误标识为不需要停止播放则只提示错误，不停止播放
            if (PlayerErrorUtils.errorNotStop(5, what)) {
                // Neither state changes in this branch, so playback continues and only the
                // listener is told about the error.
                if (mSuperPlayerListener != null) {
                    mSuperPlayerListener.onError(player, sourceInfo, what, extra);
                }
                return true;
            }

            // h265 黑屏错误：还有重试次数时切换模式重新 open
            if (what == PlayerErrorType.H265_BLACKSCREEN_ERROR) {
                // Example: with h265Csd0Retry at 1 and mode 0 in use, the retry count drops to 0
                // and openVideo reopens with mode 1; a second black-screen error then finds 0 and
                // falls through to the fatal path below.
                PlayerLog.e(TAG, "H265_BLACKSCREEN_ERROR h265 BlackScreen the video sourceInfo:"
                        + sourceInfo + " what:" + what + " extra:" + extra + getInfo());
                mH265BlackScreenRetry = true;
                boolean reopened = false;
                // Only an SVPlayer reports its codec config mode, so a MediaPlayerWrapper player
                // never retries and goes straight to the fatal path.
                if (mVideoPlayer != null && mDataSource != null && mVideoPlayer instanceof SVPlayer) {
                    mH265ModeUsed = ((SVPlayer) mVideoPlayer).getH265Csd0Mode();
                    int retry = mDataSource.h265Csd0Retry;
                    if (retry <= 0) {
                        PlayerLog.e(TAG, "H265_BLACKSCREEN_ERROR h265 BlackScreen modeUsed=" + mH265ModeUsed
                                + ",retry=" + retry + ", Don't reopen video");
                    } else {
                        PlayerLog.e(TAG, "H265_BLACKSCREEN_ERROR h265 BlackScreen modeUsed=" + mH265ModeUsed
                                + ",retry=" + retry + ",reopen video");
                        mDataSource.h265Csd0Retry--;
                        if (mDataSource.h265Csd0Retry < 0) {
                            mDataSource.h265Csd0Retry = 0;
                        }
                        // openVideo runs while mH265BlackScreenRetry is true, which is what makes
                        // it write the opposite mode into the data source before the new player is
                        // set up.
                        openVideo();
                        reopened = true;
                    }
                }
                // Cleared straight after the reopen, so later ordinary calls to openVideo keep the
                // mode already stored in the data source.
                mH265BlackScreenRetry = false;
                if (reopened) {
                    return true;
                }
            }

            // Fatal path: both states become -1, so isInPlaybackState is false, and startPlay or
            // pausePlay will only record a target until the source is reopened.
            mCurrentState = -1;
            mTargetState = -1;
            PlayerLog.e(TAG,
                    "Cannot play the video sourceInfo:" + sourceInfo + " what:" + what + " extra:" + extra + getInfo());
            if (mSuperPlayerListener != null) {
                mSuperPlayerListener.onError(player, sourceInfo, what, extra);
            }

            return true;
        }
    };

    /**
     * 第一帧图像渲染回调
     */
    private OnRenderStartListener mInnerRenderStartListener = new OnRenderStartListener() {
        @Override
        public void onRenderStart(IVideoPlayer player, SourceInfo sourceInfo) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy2Arg(player, sourceInfo, this, 224605315018782L).isSupported) {
                return;
            }

            if (mSuperPlayerListener != null) {
                mSuperPlayerListener.onFirstFrameRender(player, sourceInfo);
            }
        }
    };

    private IVideoPlayer.OnStoppedListener mInnerOnStoppedListener = new IVideoPlayer.OnStoppedListener() {
        @Override
        public void onStopped(IVideoPlayer iVideoPlayer, SourceInfo sourceInfo) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy2Arg(iVideoPlayer, sourceInfo, this, 224609609986079L).isSupported) {
                return;
            }

            if (mSuperPlayerListener != null) {
                mSuperPlayerListener.onStopped(iVideoPlayer);
            }
        }
    };

    /**
     * 第一个分离的音视频帧回调
     */
    private OnFrameDemuxStartListener mInnerOnFrameDemuxStartListener = new OnFrameDemuxStartListener() {
        @Override
        public void onFrameDemuxStart(IVideoPlayer player, SourceInfo sourceInfo) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy2Arg(player, sourceInfo, this, 224613904953880L).isSupported) {
                return;
            }

            if (mSuperPlayerListener != null) {
                mSuperPlayerListener.onFirstFrameDemux(player, sourceInfo);
            }
        }
    };

    /**
     * 为了获取到各种播放状态，在播放器与客户之间加多一层准备
     */
    private IVideoPlayer.OnInfoListener mInnerInfoListener = new IVideoPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IVideoPlayer player, SourceInfo sourceInfo, int what, int extra) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy4Arg(player, sourceInfo, what, extra, this, 224545185476120L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }

            // The event is forwarded first and then passed to showInfo for fps logging; false is
            // returned in every non-proxy case.
            if (mSuperPlayerListener != null) {
                mSuperPlayerListener.onInfo(player, sourceInfo, what, extra);
            }
            showInfo(what, extra);
            return false;
        }
    };

    /**
     * Forwards the three buffering events unchanged; none of them touches mCurrentState or
     * mTargetState.
     */
    private IVideoPlayer.OnBufferingUpdateListener mInnerOnBufferingUpdateListener = new IVideoPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingStart(IVideoPlayer player, SourceInfo sourceInfo, int what, int extra) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy4Arg(player, sourceInfo, what, extra, this, 224553775410714L).isSupported) {
                return;
            }

            if (mSuperPlayerListener != null) {
                mSuperPlayerListener.onBufferingStart(player, sourceInfo, what, extra);
            }
        }

        @Override
        public void onBufferingUpdate(IVideoPlayer player, SourceInfo sourceInfo, int percent) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy3Arg(player, sourceInfo, percent, this, 224549480443417L).isSupported) {
                return;
            }

            if (mSuperPlayerListener != null) {
                mSuperPlayerListener.onBufferingUpdate(player, sourceInfo, percent);
            }
        }

        @Override
        public void onBufferingEnd(IVideoPlayer player, SourceInfo sourceInfo, int what) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy3Arg(player, sourceInfo, what, this, 224558070378011L).isSupported) {
                return;
            }

            if (mSuperPlayerListener != null) {
                mSuperPlayerListener.onBufferingEnd(player, sourceInfo, what);
            }
        }
    };

    /**
     * Forwards a decoder swap together with the old and new SourceInfo, without changing any
     * state.
     */
    private ISwapDecoderListener mInnerSwapDecoderListener = new ISwapDecoderListener() {

        @Override
        public void onSwapDecoder(IVideoPlayer player, int type, SourceInfo oldInfo, SourceInfo newInfo) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy4Arg(player, type, oldInfo, newInfo, this, 224562365345308L).isSupported) {
                return;
            }

            if (mSuperPlayerListener != null) {
                mSuperPlayerListener.onSwapDecoder(player, type, oldInfo, newInfo);
            }
        }
    };

    /**
     * Lets the player ask the client whether a resource may load and what the current position is;
     * with no SuperPlayerListener it allows loading and reports 0.
     */
    private IPlayerCallback mInnerPlayerCallback = new IPlayerCallback() {

        @Override
        public boolean canLoadResouce(SourceInfo sourceInfo) {

            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(sourceInfo, this, 224566660312605L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }

            if (mSuperPlayerListener != null) {
                return mSuperPlayerListener.canLoadResouce(sourceInfo);
            }
            return true;
        }

        @Override
        public long getCurrentPositionMs() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 224570955279902L);
                if (result.isSupported) {
                    return (Long) result.result;
                }
            }

            if (mSuperPlayerListener != null) {
                return mSuperPlayerListener.getCurrentPositionMs();
            }
            return 0;
        }

    };

    /**
     * Download progress goes only to the switches3 check; nothing else in this class uses it.
     */
    private DownLoadProgressListener mListener = new DownLoadProgressListener() {

        @Override
        public void onProgress(String url, int target, float percent) {
            if (SwordSwitches.switches3 != null) {
                SwordProxy.proxy3Arg(url, target, percent, this, 224575250247199L);
            }
        }
    };

    /**
     * 设置个变量 ，每次 上报错误 自己在自己就行 只上报一次 ，也就是防止弱网下多次 onError时，上报了 多次
     */
    private boolean sendCrashToBugTree = false;

    /**
     * Only states for the current data source path are handled; callbacks for any other URL are
     * ignored.
     */
    private HttpProxyCacheListener mHttpProxyCacheListener = new HttpProxyCacheListener() {
        @Override
        public void onHttpProxyState(String pathOrUrl, int target) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy2Arg(pathOrUrl, target, this, 224579545215000L).isSupported) {
                return;
            }

            if (checkDataSourcePathNotNull() && mDataSource.getPath().equals(pathOrUrl)) {
                switch (target) {
                    // 1001: reported at most once per view, then returns without touching state,
                    // so playback carries on.
                    case 1001:
                        PlayerLog.e(TAG, "onHttpProxyState ERROR_HTTP_OUT_OF_RANGE! " + pathOrUrl);
                        if (!TextUtils.isEmpty(pathOrUrl) && !sendCrashToBugTree) {
                            sendCrashToBugTree = true;
                            // The reported hash starts at the last separator and includes it, so
                            // "/v/abc.mp4" gives "/abc.mp4"; a path whose only separator is at
                            // index 0, or that has none, sets the flag but sends nothing.
                            int index = pathOrUrl.lastIndexOf(File.separator);
                            if (index > 0) {
                                String hash = pathOrUrl.substring(index);
                                SVCrashUtils.getInstance()
                                        .sendCrashToBugTree(new IllegalStateException("OUT_OF_RANGE"), hash);
                            }
                        }
                        // 越界只上报，不作为播放错误处理
                        return;
                    // 1002: reported at most once, then stopPlay stops the player and unregisters
                    // the download listeners before the code falls through to the error report
                    // below.
                    case 1002:
                        PlayerLog.e(TAG, "onHttpProxyState ERROR_HTTP_OUT_OF_COUNT stop play " + pathOrUrl);
                        if (!TextUtils.isEmpty(pathOrUrl) && !sendCrashToBugTree) {
                            sendCrashToBugTree = true;
                            int index = pathOrUrl.lastIndexOf(File.separator);
                            if (index > 0) {
                                String hash = pathOrUrl.substring(index);
                                SVCrashUtils.getInstance()
                                        .sendCrashToBugTree(new IllegalStateException("OUT_OF_COUNT"), hash);
                            }
                        }
                        stopPlay();
                        break;
                }

                // Reached for 1002 and for any other target value; the listener receives the
                // target as the error code with no SourceInfo, and mTargetState is not changed
                // here.
                mCurrentState = -1;
                if (mSuperPlayerListener != null) {
                    mSuperPlayerListener.onError(mVideoPlayer, null, target, 0);
                }
            }
        }
    };

    /**
     * Every constructor chains to the three-argument form, which is the only one that calls init.
     */
    public SVPlayerView(Context context) {
        this(context, null);
    }

    @Override
    public void seekTo(int msec) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(msec, this, 224639674757662L).isSupported) {
            return;
        }
        // The seek type is passed as 0; the two-argument form does not forward the type to the
        // player.
        seekTo(msec, 0);

    }

    public SVPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public synchronized void seekTo(int offsetMs, int type) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(offsetMs, type, this, 224699804300828L).isSupported) {
            return;
        }

        PlayerLog.i(TAG, "seekTo:" + offsetMs + " isInPlaybackState: " + isInPlaybackState() + getInfo());
        // Seeks at once when prepared; otherwise the offset is remembered and a later call
        // overwrites it. Only positive pending values are replayed, so an offset of 0 before
        // preparation cancels any pending seek.
        if (isInPlaybackState()) {
            mSeekPtsWhenPrepared = 0;
            mVideoPlayer.seekTo(offsetMs);
        } else { // 尚未就绪时先记录，待 prepared 后再 seek
            mSeekPtsWhenPrepared = offsetMs;
        }
    }

    public SVPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init has to run before the view is used, because it sets the ID, creates the
        // SuperPlayerListener and registers this view as its own SurfaceTextureListener.
        init();
        PlayerLog.i(TAG, "SVPlayerView()" + getInfo());
    }

    /**
     * 设置视频画面自适应模式 ，使用 FIT_MODE_WIDTH_FIT | ... 模式时需要设置  surface 缩放倍数及偏移量
     *
     * @param fitMode
     */
    public void setFitMode(int fitMode) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fitMode, this, 224832948289051L).isSupported) {
            return;
        }

        // Only stored; the player picks it up on the next setSurface call.
        mFitMode = fitMode;
        PlayerLog.i(TAG, "setContainerDimen fitMode=" + mFitMode + getInfo());
    }

    /**
     * 设置视频画面自适应模式 ，使用 FIT_MODE_WIDTH_FIT | ... 模式时需要设置  surface 缩放倍数及偏移量
     *
     * @param fitMode
     * @param diffX   canvas 缩放时，左侧偏移量
     * @param diffY   canvas 缩放时，上方偏移量
     */
    public void setFitMode(int fitMode, float diffX, float diffY) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(fitMode, diffX, diffY, this, 224837243256348L).isSupported) {
            return;
        }

        // Like the one-argument form, but also stores the offsets that setSurface receives.
        mFitMode = fitMode;
        mFillModeDiffX = diffX;
        mFillModeDiffY = diffY;
        PlayerLog.i(TAG, "setContainerDimen fitMode=" + mFitMode + getInfo());
    }

    /**
     * 设置视频画面自适应模式 ，
     *
     * @param fitMode 自适应模式
     * @param width   实际显示宽
     * @param height  实际显示高
     */
    public void setContainerDimen(int fitMode, int width, int height) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(fitMode, width, height, this, 224824358354457L).isSupported) {
            return;
        }

        // The fit mode and container size are stored even when the early return below skips the
        // relayout.
        mFitMode = fitMode;

        mContainerWidth = width;
        mContainerHeight = height;

        PlayerLog.i(TAG, " setContainerDimen fitMode=" + mFitMode + " mContainerWidth:" + mContainerWidth
                + " mContainerHeight:" + mContainerHeight + getInfo());

        // 容器尺寸无效或与当前 view 尺寸相同时直接 return
        if (mContainerWidth <= 0
                || mContainerHeight <= 0
                || (mViewWidth == mContainerWidth && mViewHeight == mContainerHeight)) {
            return;
        }
        // Example: a 1080x1920 container with a 0x0 view size copies the size and requests layout;
        // repeating the same call finds the sizes equal and returns before this point.
        mViewWidth = mContainerWidth;
        mViewHeight = mContainerHeight;
        PlayerLog.i(TAG, " setContainerDimen requestLayout fitMode=" + mFitMode + " mContainerWidth:" + mContainerWidth
                + " mContainerHeight:" + mContainerHeight + getInfo());
        // onMeasure then measures exactly to mViewWidth x mViewHeight.
        requestLayout();
    }

    /**
     * 设置视频画面自适应模式 ，
     *
     * @param fitMode 自适应模式
     * @param width   实际显示宽
     * @param height  实际显示高
     * @param diffX   canvas 缩放时，左侧偏移量
     * @param diffY   canvas 缩放时，上方偏移量
     */
    public void setContainerDimen(int fitMode, float diffX, float diffY, int width, int height) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy5Arg(fitMode, diffX, diffY, width, height, this, 224828653321754L).isSupported) {
            return;
        }


        // Same flow as the three-argument form, with the canvas offsets stored as well.
        mFitMode = fitMode;
        mFillModeDiffX = diffX;
        mFillModeDiffY = diffY;

        mContainerWidth = width;
        mContainerHeight = height;

        PlayerLog.i(TAG, " setContainerDimen fitMode=" + mFitMode + " mContainerWidth:" + mContainerWidth
                + " mContainerHeight:" + mContainerHeight + getInfo());

        // 容器尺寸无效或与当前 view 尺寸相同时直接 return
        if (mContainerWidth <= 0
                || mContainerHeight <= 0
                || (mViewWidth == mContainerWidth && mViewHeight == mContainerHeight)) {
            return;
        }
        mViewWidth = mContainerWidth;
        mViewHeight = mContainerHeight;
        PlayerLog.i(TAG, " setContainerDimen requestLayout fitMode=" + mFitMode + " mContainerWidth:" + mContainerWidth
                + " mContainerHeight:" + mContainerHeight + getInfo());
        requestLayout();

    }

    /**
     * True only when a source exists and its path is non-empty; guards the download registrations
     * in openVideo and the path comparison in the proxy-cache listener.
     */
    private boolean checkDataSourcePathNotNull() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224845833190942L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        if (mDataSource != null && !TextUtils.isEmpty(mDataSource.getPath())) {
            return true;
        }
        return false;
    }

    private String getInfo() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224893077832217L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // The source path is added to log lines only when PlayerConfigure.isDebug() is true.
        if (PlayerConfigure.isDebug()) {
            return " id:" + mSVPlayerViewID + " mCurrentState:" + mCurrentState + " mTargetState:" + mTargetState + " "
                    + (mVideoSourcePath != null ? mVideoSourcePath : " ");
        } else {
            return " id:" + mSVPlayerViewID + " mCurrentState:" + mCurrentState + " mTargetState:" + mTargetState;
        }
    }

    private void init() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224618199921177L).isSupported) {
            return;
        }

        mSVPlayerViewID = hashCode();
        Context applicationContext = getContext().getApplicationContext();
        // Both entries are given the application context, not the view's own context.
        SVPlayerEntry.init(applicationContext); // 添加初始化
        VideoCacheEntry.init(applicationContext); // 添加初始化
        mSuperPlayerListener = new SuperPlayerListener();
        // This view handles its own TextureView callbacks; the SurfaceHolder callbacks below run
        // only if a caller registers this view with a SurfaceHolder.
        setSurfaceTextureListener(this);
    }

    // 监听是否layout完成了，下面可以根据这个来画
    private boolean isLayoutFinish() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224678329463839L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Each axis passes if the container size is unset (0 or less) or equals the surface size;
        // for example, a 1080x1920 container against a 1080x1920 surface passes, and against
        // 720x1280 fails. startPlay only logs the result.
        if ((mContainerWidth <= 0 || mContainerWidth == mSurfaceWidth) && (mContainerHeight <= 0
                || mContainerHeight == mSurfaceHeight)) {
            PlayerLog.i(TAG,
                    " isLayoutFinish=>true container:[" + mContainerWidth + "," + mContainerHeight + "]  surface:["
                            + mSurfaceWidth + "," + mSurfaceHeight + "]  " + getInfo());
            return true;
        }

        PlayerLog.e(TAG, "isLayoutFinish=>false container:[" + mContainerWidth + "," + mContainerHeight + "]  surface:["
                + mSurfaceWidth + "," + mSurfaceHeight + "]  " + getInfo());
        return false;
    }

    private void onSurfaceCreated(Surface surface, int width, int height) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(surface, width, height, this, 224764228811291L).isSupported) {
            return;
        }

        // The previous Surface is released first, so the view holds one Surface at a time.
        if (mViewSurface != null) {
            mViewSurface.release();
        }
        mViewSurface = surface;
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        // An existing player whose source has not changed just gets the new surface; a new source,
        // or no player at all, goes through openVideo, which needs both mDataSource and the
        // surface set just above.
        if (mVideoPlayer != null && !mSourceChanged) {
            mVideoPlayer.setSurface(mViewSurface, mSurfaceWidth, mSurfaceHeight, mFitMode,
                    mFillModeDiffX, mFillModeDiffY);
        } else {
            openVideo();
        }
        if (mSurfaceUpdateListener != null) {
            mSurfaceUpdateListener.onSurfaceAvailable();
        }
        // Replays requests made while there was no surface; seekTo and startPlay reach the player
        // only once it is prepared, and otherwise keep their pending values.
        if (mSeekPtsWhenPrepared > 0) {
            seekTo(mSeekPtsWhenPrepared);
        }
        if (mTargetState == 3) {
            //如果状态为要播放 继续
            PlayerLog.i(TAG, "onSurfaceTextureAvailable startPlay: " + getInfo());
            startPlay();
        }
    }

    private void onSurfaceDestroyed() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224923142603800L).isSupported) {
            return;
        }

        PlayerLog.i(TAG, "surfaceDestroyed called! "
                + "enableBackgroundPlay=" + enableBackgroundPlay
                + " isBackgroundPlay=" + isBackgroundPlay
                + " id:=" + getInfo());
        // While background play is enabled or active, the player is kept alive without a surface;
        // otherwise release tears down both the player and the Surface.
        if (enableBackgroundPlay) {
            return;
        }
        if (isBackgroundPlay) {
            // 后台播放中 surface destroyed 时不释放 player
            return;
        }
        release();
    }

    private void onSurfaceSizeChanged(int width, int height) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(width, height, this, 224777113713182L).isSupported) {
            return;
        }

        mSurfaceWidth = width;
        mSurfaceHeight = height;
        // The player is rebound with the current Surface, fit mode and offsets, so a size change
        // also applies any fit mode set since the last rebind.
        if (mVideoPlayer != null) {
            mVideoPlayer.setSurface(mViewSurface, mSurfaceWidth, mSurfaceHeight, mFitMode,
                    mFillModeDiffX, mFillModeDiffY);
        }
        // Retries a play request that has not taken effect yet; startPlay still only records the
        // target if the player is not prepared.
        if (mTargetState == 3 && (mCurrentState != 3)) {
            PlayerLog.i(TAG, "onSurfaceTextureSizeChanged: startPlay()" + getInfo());
            startPlay();
        }
    }

    /**
     * Builds a new player for mDataSource and starts asynchronous preparation; the outcome arrives
     * later through mInnerPreparedListener or mInnerErrorListener.
     */
    private synchronized void openVideo() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224674034496542L).isSupported) {
            return;
        }

        // Speed returns to 1.0 on every call, including the early returns below.
        mPlaybackSpeed = 1.0f;
        // With no source or no surface nothing is built and mSourceChanged stays true, so the next
        // surface creation tries again.
        if (mDataSource == null) {
            PlayerLog.i(TAG, "mDataSource == null openVideo just return" + getInfo());
            return;
        }
        if (mViewSurface == null) {
            PlayerLog.i(TAG, "openVideo mViewSurface == null just return" + getInfo());
            return;
        }

        PlayerLog.i(TAG, "openVideo " + getInfo());
        // The old player is detached from its surface and its listeners are cleared before the
        // replacement is built.
        if (mVideoPlayer != null) {
            releaseSurface();
            stopPlayReal();
        }
        if (mDataSource != null) {
            // Player type 1 selects MediaPlayerWrapper; any other value builds an SVPlayer.
            if (mDataSource.getPlayerType() == 1) {
                PlayerLog.i(TAG, "openVideo MediaPlayerWrapper" + getInfo());
                mVideoPlayer = new MediaPlayerWrapper();
            } else {
                mVideoPlayer = new SVPlayer(getContext());
            }
        }
        // The ID and the inner listeners are set before prepareAsync below, so the prepare and
        // error callbacks for this open reach this view.
        mVideoPlayer.setSVPlayerViedID(mSVPlayerViewID);

        //todo 创建在这里,如果变换了不同的mediaPlayer,是否要重新设置?
        mVideoPlayer.setOnPreparedListener(mInnerPreparedListener);
        mVideoPlayer.setOnInfoListener(mInnerInfoListener);
        mVideoPlayer.setOnCompletionListener(mInnerCompletionListener);
        mVideoPlayer.setEventUnCompleteCacheEofListener(mInnerUnCompletionListener);
        mVideoPlayer.setOnSeekCompleteListener(mInnerSeekCompleteListener);
        mVideoPlayer.setOnErrorListener(mInnerErrorListener);
        mVideoPlayer.setOnBufferingUpdateListener(mInnerOnBufferingUpdateListener);
        mVideoPlayer.setOnFrameDemuxStartListener(mInnerOnFrameDemuxStartListener);
        mVideoPlayer.setOnStoppedListener(mInnerOnStoppedListener);
        // 视频宽高信息监听
        mVideoPlayer.setOnVideoSizeChangedListener(mInnerVideoSizeChangedListener);
        // 首帧渲染监听
        mVideoPlayer.setOnRenderStartListener(mInnerRenderStartListener);
        mVideoPlayer.setOnSwapDecoderListener(mInnerSwapDecoderListener);

        // Callback, hardware-decoding flag and audio effect processor stored on this view are
        // copied onto the fresh player.
        mVideoPlayer.setPlayerCallback(mInnerPlayerCallback);
        mVideoPlayer.setIsUseMediacodec(mIsUseMediacodec);

        mVideoPlayer.setKGAudioEffectProcessor(mKGAudioEffectProcessor);
        try {
            // State 1 is set before any step that can throw, so a failure moves it straight to -1.
            mCurrentState = 1;
            // The download progress and proxy-cache listeners are registered by path and hash;
            // stopPlay unregisters both.
            if (checkDataSourcePathNotNull()) {
                MediaDownload
                        .setModuleId(mDataSource.getPath(), mDataSource.getHash(), mDataSource.getModuleId(),
                                mDataSource.isUseFreeFlow());
                MediaDownload.registerProgressListener(mListener, mDataSource.getPath(), mDataSource.getHash());
                MediaDownload
                        .registerHttpProxyCacheListener(mHttpProxyCacheListener, mDataSource.getPath(),
                                mDataSource.getHash());
            }

            // The source is given twice, first as path and hash and then as the full DataSource
            // object; an empty mVideoSourcePath skips both.
            if (!TextUtils.isEmpty(mVideoSourcePath)) {
                mVideoPlayer.setDataSource(mVideoSourcePath, mDataSource.getHash(), mIsUseMediacodec);
                // During a black-screen retry the data source gets the opposite of the mode that
                // failed, for example 1 after 0, before setDataSource(mDataSource) hands it over.
                if (mH265BlackScreenRetry) {
                    // 再次open则切换下模式,0->1  1->0
                    int h265Csd0Mode = mH265ModeUsed == 0 ? 1 : 0;
                    mDataSource.h265Csd0Mode = h265Csd0Mode;
                    PlayerLog.i(TAG,
                            "openVideo H265 BlackScreen retry=" + mDataSource.h265Csd0Retry + ",mode=" + h265Csd0Mode);
                }
                mVideoPlayer.setDataSource(mDataSource);
            }

            mVideoPlayer.setSurface(mViewSurface, mSurfaceWidth, mSurfaceHeight, mFitMode,
                    mFillModeDiffX, mFillModeDiffY);

            // support seek before play
            if ((mDataSource.userNewPlayMode) && mDataSource != null && mDataSource.startMs > 0
                    && mVideoPlayer != null) {
                PlayerLog.i(TAG,
                        "openVideo startMs" + mDataSource.startMs + " duration:" + mVideoPlayer.getDuration());
                mVideoPlayer.seekTo((int) mDataSource.startMs);
            }
            mVideoPlayer.prepareAsync();
            // Reapplies a volume set on an earlier player; the Float.MIN_VALUE sentinel means none
            // was set.
            if (mVolume != Float.MIN_VALUE) {
                setVolume(mVolume);
            }
            // mPlaybackSpeed was set to 1.0 at the top, so setPlaybackSpeed finds no change here
            // and does not call the player.
            setPlaybackSpeed(mPlaybackSpeed);
            PlayerLog.i(TAG, "video opened" + getInfo());
        } catch (IllegalStateException ex) {
            PlayerLog.e(TAG, "video open failed! " + ex.toString());
            mCurrentState = -1;
            mTargetState = -1;
            if (mSuperPlayerListener != null) {
                mSuperPlayerListener.onError(mVideoPlayer, null, 0, 0);
            }
        } catch (NullPointerException ex) {
            PlayerLog.e(TAG, "player released while preparing" + ex.toString());
            mCurrentState = -1;
            mTargetState = -1;
            if (mSuperPlayerListener != null) {
                mSuperPlayerListener.onError(mVideoPlayer, null, 0, 1);
            }
        }
        // Reached after success or after a caught exception, but not after the early returns
        // above.
        mSourceChanged = false;
    }

    private int renderFps = 0;
    private int decodeFps = 0;

    private void showInfo(int what, int extra) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(what, extra, this, 224940322472988L).isSupported) {
            return;
        }

        // Only when SVPlayerEntry.isDebug() is true: the two fps codes update the cached values,
        // and each info event logs the latest pair with the player's frame rate.
        if (SVPlayerEntry.isDebug()) {
            if (IVideoPlayer.OnInfoListener.MEDIA_INFO_VIDEO_FPS == what) {
                renderFps = extra;
            } else if (IVideoPlayer.OnInfoListener.MEDIA_INFO_VIDEO_DECODE_FPS == what) {
                decodeFps = extra;
            }
            Log.i(TAG, "showInfo: decodeFps:" + decodeFps + " renderFps:" + renderFps + " frameRate:"
                    + mVideoPlayer.getFrameRate());
        }
    }

    /**
     * Player中销毁之前接口
     */
    private synchronized void stopPlayReal() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224897372799514L).isSupported) {
            return;
        }

        // Clears the inner listeners, stops the player and drops the reference; afterwards the
        // getters return their defaults until openVideo builds a new player.
        if (mVideoPlayer != null) {
            PlayerLog.e(TAG, "666555 stopPlayReal" + getInfo());
            mVideoPlayer.setOnPreparedListener(null);
            mVideoPlayer.setOnCompletionListener(null);
            mVideoPlayer.setOnSeekCompleteListener(null);
            mVideoPlayer.setOnErrorListener(null);
            mVideoPlayer.setOnRenderStartListener(null);
            mVideoPlayer.setOnInfoListener(null);
            mVideoPlayer.setOnFrameDemuxStartListener(null);
            mVideoPlayer.setOnSwapDecoderListener(null);
            mVideoPlayer.stop();
            mVideoPlayer.setOnBufferingUpdateListener(null);

            mVideoPlayer.setOnVideoSizeChangedListener(null);
            mVideoPlayer.setOnSwapDecoderListener(null);
            mVideoPlayer.setPlayerCallback(null);
            mVideoPlayer = null;
        }
    }

    public void adjustScreenOrientation(int screenOrientation) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(screenOrientation, this, 224901667766811L).isSupported) {
            return;
        }

        // Only a change of orientation does anything, and nothing happens until onPrepared has
        // stored a non-zero video size.
        if (this.screenOrientation != screenOrientation) {
            this.screenOrientation = screenOrientation;
            if (videoWidth == 0 || videoHeight == 0) {
                return;
            }
            // The container size is swapped only while it still equals the remembered old
            // container size; for example, 1080x1920 becomes 1920x1080.
            if (this.mOldContainerWidth == mContainerWidth && this.mOldContainerHeight == mContainerHeight) {
                int temp = this.mContainerWidth;
                this.mContainerWidth = mContainerHeight;
                this.mContainerHeight = temp;
            }
            // Video width and height are passed swapped; updateVideoLayout uses them only to
            // decide whether to relayout.
            updateVideoLayout(mContainerWidth, mContainerHeight, videoHeight, videoWidth);
        }
    }

    public void enableBackgroundPlay(boolean enableBackgroundPlay) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(enableBackgroundPlay, this, 224918847635999L).isSupported) {
            return;
        }

        // Read by onSurfaceDestroyed; while true, losing the surface does not release the player.
        this.enableBackgroundPlay = enableBackgroundPlay;
    }

    public void forceRenderOneFrameWhenPause() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224648264692760L).isSupported) {
            return;
        }

        // Only SVPlayer supports this; with a MediaPlayerWrapper player, or no player, the call is
        // ignored.
        if (mVideoPlayer != null && mVideoPlayer instanceof SVPlayer) {
            ((SVPlayer) mVideoPlayer).forceRenderOneFrameWhenPause();
        }
    }

    @Override
    public String getComment() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224820063387160L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // Null when no player exists, for example before openVideo or after stopPlay.
        if (mVideoPlayer != null) {
            return mVideoPlayer.getComment();
        }
        return null;
    }

    @Override
    public int getCurrentVideoIndex() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224729869072411L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Reports 0 until the player is prepared and a surface is present.
        if (isInPlaybackState()) {
            return mVideoPlayer.getCurrentVideoIndex();
        } else {
            return 0;
        }
    }

    @Override
    public int getDisplayHeight() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224888782864920L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Returns the surface size from the surface callbacks, not the video size.
        return mSurfaceHeight;
    }

    @Override
    public int getDisplayWidth() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224884487897119L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return mSurfaceWidth;
    }

    public Bitmap getFirstFrameBitmap() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224656854627354L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }

        // Returns null for a MediaPlayerWrapper player or when there is no player; the other three
        // frame getters below behave the same way.
        if (mVideoPlayer != null && mVideoPlayer instanceof SVPlayer) {
            return ((SVPlayer) mVideoPlayer).getFirstFrameBitmap();
        }
        return null;
    }

    public Bitmap getFirstGLBitmap() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224665444561948L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }

        if (mVideoPlayer != null && mVideoPlayer instanceof SVPlayer) {
            return ((SVPlayer) mVideoPlayer).getFirstGLBitmap();
        }
        return null;
    }

    /**
     * 拖动进度条实时同步获取缩乱图
     *
     * @param positionMs
     * @return
     */
    public Bitmap getFrameBitmapSync(long positionMs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(positionMs, this, 224652559660057L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }

        // Decodes from the data source path with its own MediaMetadataRetriever, separate from the
        // player, and only when captureEnabled is set.
        if (mDataSource == null) {
            return null;
        }

        if (!mDataSource.captureEnabled) {
            return null;
        }

        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            // Paths that begin with "http" in any case use the overload that takes a header map,
            // here an empty one; any other path is opened as a local source.
            if (mDataSource.getPath().toLowerCase().startsWith("http")) {
                retriever.setDataSource(mDataSource.getPath(), new HashMap());
            } else {
                retriever.setDataSource(mDataSource.getPath());
            }
            // getFrameAtTime takes microseconds, so 1500 ms becomes 1500000.
            bitmap = retriever.getFrameAtTime(positionMs * 1000);
        } catch (Exception ex) {
            Log.d(TAG, "getFirstFrameBitmapSync: " + ex);
        } finally {
            // An error while releasing the retriever is ignored, so a frame that was already
            // decoded is still returned.
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }

        if (bitmap == null) {
            return null;
        }

        return Bitmap.createBitmap(bitmap);
    }

    @Override
    public float getFrameRate() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224815768419359L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }

        // 0 when no player exists.
        if (mVideoPlayer != null) {
            return mVideoPlayer.getFrameRate();
        }
        return 0.0f;
    }

    @Override
    public IEffectWrapper getIEffectWrapper() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224875897962525L);
            if (result.isSupported) {
                return (IEffectWrapper) result.result;
            }
        }

        if (mVideoPlayer != null) {
            return mVideoPlayer.getIEffectWrapper();
        }
        return null;
    }

    public Bitmap getLastFrameBitmap() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224661149594651L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }

        if (mVideoPlayer != null && mVideoPlayer instanceof SVPlayer) {
            return ((SVPlayer) mVideoPlayer).getLastFrameBitmap();
        }
        return null;
    }

    public Bitmap getLastGLBitmap() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224669739529245L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }

        if (mVideoPlayer != null && mVideoPlayer instanceof SVPlayer) {
            return ((SVPlayer) mVideoPlayer).getLastGLBitmap();
        }
        return null;
    }

    public boolean getOnMeasureFlag() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224622494888474L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return mOnMeasureFlag;
    }

    @Override
    public long getPlayDurationMs() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 224734164039708L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }

        long result = 0;
        // Duration is read only from state 2 upward, so it is 0 while idle, preparing or after an
        // error.
        if (mCurrentState >= 2) {
            if (mVideoPlayer != null) {
                result = mVideoPlayer.getDuration();
            }
        }
        return result;
    }

    @Override
    public long getPlayPositionMs() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224725574105114L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }

        if (isInPlaybackState() && mVideoPlayer != null) {
            // The player's position is divided by 1000, so 12345000 becomes 12345; the result is 0
            // until prepared.
            return mVideoPlayer.getCurrentPosition() / 1000;
        } else {
            return 0;
        }
    }

    @Override
    public int getPlayState() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224747048941599L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Returns mCurrentState directly: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4
        // paused, 5 completed.
        return mCurrentState;
    }

    @Override
    public long getSVPlayerViewID() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224880192929822L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }

        return mSVPlayerViewID;
    }

    public int getTargetState() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224751343909400L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return mTargetState;
    }

    @Override
    public int getVideoHeight() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224712689202719L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // The player's own value, without the rotation swap applied in onPrepared.
        if (mVideoPlayer != null) {
            return mVideoPlayer.getVideoHeight();
        }

        return 0;
    }

    @Override
    public int getVideoRotation() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224716984170520L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        if (mVideoPlayer != null) {
            return mVideoPlayer.getVideoRotation();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224708394235422L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        if (mVideoPlayer != null) {
            return mVideoPlayer.getVideoWidth();
        }

        return 0;
    }

    @Override
    public boolean isInPlaybackState() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224631084823068L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // True for states 2 to 5 when both a surface and a player exist; seekTo, startPlay,
        // pausePlay and several getters depend on it.
        return mViewSurface != null && mVideoPlayer != null
                && mCurrentState >= 2;
    }

    @Override
    public boolean isPausing() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224643969724959L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return mViewSurface != null && mVideoPlayer != null && mCurrentState == 4;
    }

    @Override
    public boolean isPlaying() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 224635379790365L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return mViewSurface != null && mVideoPlayer != null
                && mCurrentState == 3;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only logs; detaching does not release the player, which happens through the surface
        // callbacks or an explicit release.
        PlayerLog.e(TAG, "SVPlayerView onDetachedFromWindow: ID:" + mSVPlayerViewID + "\n");
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    // 测量绘制
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //在这里接收来自外面的参数，做view绘制尺寸用
        if (mViewWidth != 0 && mViewHeight != 0) {
            // With a fixed size, the exact specs are also stored, so they are reused later when
            // mOnMeasureFlag is false even after the fixed size is cleared.
            mWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mViewWidth, View.MeasureSpec.EXACTLY);
            mHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mViewHeight, View.MeasureSpec.EXACTLY);
            setMeasuredDimension(mViewWidth, mViewHeight);
            return;
        }

        // The first parent specs seen are kept; -1 in both means none have been captured yet.
        if (mWidthMeasureSpec == -1 && mHeightMeasureSpec == -1) {
            mWidthMeasureSpec = widthMeasureSpec;
            mHeightMeasureSpec = heightMeasureSpec;
        }
        // True follows the parent's current specs; false reuses the stored ones, so later changes
        // from the parent are ignored.
        if (mOnMeasureFlag) {
            PlayerLog.d(TAG,
                    " onMeasure flag=" + mOnMeasureFlag + " width:" + widthMeasureSpec + " height:" + heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            PlayerLog.d(TAG,
                    " onMeasure flag=" + mOnMeasureFlag + " width:" + mWidthMeasureSpec + " height:" + mHeightMeasureSpec);
            super.onMeasure(mWidthMeasureSpec, mHeightMeasureSpec);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(surface, width, height, this, 224768523778588L).isSupported) {
            return;
        }

        PlayerLog.i(TAG, " onSurfaceTextureAvailable: [" + width + "," + height + "]  mSourceChanged: " + mSourceChanged
                + getInfo());
        // Wraps the SurfaceTexture in a new Surface that this view then owns and later releases.
        onSurfaceCreated(new Surface(surface), width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(surface, this, 224785703648280L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Returning false tells TextureView not to release the SurfaceTexture and leaves the
        // player for the client's own release call; true lets TextureView release it after this
        // view has torn down.
        if (mIsClientManualRelease) {
            Log.w(TAG, "onSurfaceTextureDestroyed-Note!!! need client Manual invoke SVPlayerView.release");
            return false;
        }
        onSurfaceDestroyed();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(surface, width, height, this, 224772818745885L).isSupported) {
            return;
        }

        PlayerLog.i(TAG, " onSurfaceTextureSizeChanged: [" + width + "," + height + "] id: " + getInfo());
        // While paused, the Surface is rebuilt on the same SurfaceTexture before the player is
        // rebound; in other states the existing Surface is reused.
        if (isPausing()) {
            if (mViewSurface != null) {
                mViewSurface.release();
            }
            mViewSurface = new Surface(surface);
        }
        onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(surface, this, 224794293582874L).isSupported) {
            return;
        }

        if (mSurfaceUpdateListener != null) {
            mSurfaceUpdateListener.onSurfaceUpdate();
        }
    }

    @Override
    public synchronized void pausePlay() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224695509333531L).isSupported) {
            return;
        }

        PlayerLog.i(TAG, "pausePlay isInPlaybackState: " + isInPlaybackState() + getInfo());
        // Pauses now if prepared; either way the target becomes 4, so a later onPrepared pauses
        // instead of starting.
        if (isInPlaybackState()) {
            mVideoPlayer.pause();
            mCurrentState = 4;
        }
        mTargetState = 4;
    }

    @Override
    public synchronized void prepareAsync() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224686919398937L).isSupported) {
            return;
        }

        PlayerLog.i(TAG, "prepareAsync " + getInfo());
        // Target 2 means prepare only; onPrepared neither starts nor pauses unless startPlay or
        // pausePlay changes the target first.
        mCurrentState = 1;
        mTargetState = 2;
        openVideo();
    }

    @Override
    public void queueEvent(Runnable runnable) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(runnable, this, 224867308027931L).isSupported) {
            return;
        }

        // Dropped when no player exists.
        if (mVideoPlayer != null) {
            mVideoPlayer.queueEvent(runnable);
        }
    }

    public void release() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224927437571097L).isSupported) {
            return;
        }

        // The surface is detached from the player before the player is stopped; mTargetState keeps
        // whatever value it had.
        try {
            if (mVideoPlayer != null) {
                //[1]释放Surface
                releaseSurface();
                //[2]停止并释放播放器
                stopPlayReal();
            }
            mCurrentState = 0;
        } catch (Exception ex) {
            ex.getMessage();
            PlayerLog.e(TAG, "surfaceDestroyed :" + ex.getMessage());
        }
        // Runs even if the teardown above threw, so the view's Surface is still released and the
        // listener still notified.
        if (mViewSurface != null) {
            mViewSurface.release();
            mViewSurface = null;
        }
        if (mSurfaceUpdateListener != null) {
            mSurfaceUpdateListener.onSurfaceDestory();
        }
    }

    @Override
    public synchronized void releaseSurface() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224789998615577L).isSupported) {
            return;
        }

        if (mVideoPlayer != null) {
            mVideoPlayer.releaseSurface();
        }
    }

    @Override
    public void setAudioMute(boolean mute) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mute, this, 224807178484765L).isSupported) {
            return;
        }

        if (mVideoPlayer != null) {
            mVideoPlayer.setAudioMute(mute);
        }
    }

    private volatile boolean enableBackgroundPlay = false;

    private volatile boolean isBackgroundPlay = false;

    public void setBackgroundPlay(boolean isBackgroundPlay) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(isBackgroundPlay, this, 224914552668702L).isSupported) {
            return;
        }

        // The flag is recorded only for an SVPlayer; with no player or a MediaPlayerWrapper the
        // call changes nothing.
        if (mVideoPlayer != null && mVideoPlayer instanceof SVPlayer) {
            this.isBackgroundPlay = isBackgroundPlay;
            ((SVPlayer) mVideoPlayer).setBackgroundPlay(isBackgroundPlay);
            // Leaving background play seeks back to the audio clock as position times speed
            // divided by 1000, truncated to int; for example, 4000000 at speed 1.5 gives 6000.
            if (!isBackgroundPlay) {
                long positionMs = (long) ((((SVPlayer) mVideoPlayer).getInnerCurrentAudioPosition() * mPlaybackSpeed) / 1000.0f);
                int ms = (int) positionMs;
                seekTo(ms);
            }
        }
    }

    public void setClientManualRelease(boolean clientManualRelease) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(clientManualRelease, this, 224781408680479L).isSupported) {
            return;
        }

        if (clientManualRelease) {
            PlayerLog.s(TAG, "setClientManualRelease-Note!!! need client Manual invoke SVPlayerView.release");
        }
        // Read by onSurfaceTextureDestroyed, which then skips the automatic release.
        this.mIsClientManualRelease = clientManualRelease;
    }

    @Override
    public void setClockPts(long ms) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(ms, this, 224841538223645L).isSupported) {
            return;
        }

        if (mVideoPlayer != null) {
            mVideoPlayer.setClockPts(ms);
        }
    }

    @Override
    public synchronized void setDataSource(Context context, DataSource dataSource) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(context, dataSource, this, 224682624431640L).isSupported) {
            return;
        }

        // A null source clears the current one; low external storage rejects the new source and
        // keeps the previous one along with its states.
        if (dataSource == null) {
            mDataSource = null;
            PlayerLog.e(TAG, "setDataSource path is null" + mSVPlayerViewID);
            return;
        } else if (!FileSizeUtil.isExternalMemorySizeAvailable()) {
            PlayerLog.e(TAG, "存储空间小于50M,请及时清理空间" + mSVPlayerViewID);
            return;
        }
        // When PlayerConfigure.testSoftDecode is set, hardware decoding is turned off for this
        // source.
        if (PlayerConfigure.testSoftDecode) {
            dataSource.setUseHardware(false);
        }
        int customH265Csd0Mode = SVPlayerEntry.getH265Csd0Mode();
        // A global H265 mode other than -1 overrides the source's own mode and allows one
        // black-screen retry.
        if (customH265Csd0Mode != -1) {
            dataSource.h265Csd0Mode = customH265Csd0Mode;
            dataSource.h265Csd0Retry = 1;
        }
        // Only stores the source; nothing opens until prepareAsync or a surface arrives, and
        // mSourceChanged makes the next surface callback open instead of rebinding.
        this.mDataSource = dataSource;
        mVideoSourcePath = dataSource.getPath();
        //以下情况则重置状态，包括setDataSource，重试
        mCurrentState = 0;
        mTargetState = 0;
        // 当 surface changed 时，需要重新设置新的 dataSource => reOpen
        mSourceChanged = true;

        // 设置硬解
        setUseMediacodecForVideo(dataSource.isUseHardware());

        PlayerLog.i(TAG, "setDataSource " + getInfo());
    }

    @Override
    public void setExternalPts(long ms) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(ms, this, 224721279137817L).isSupported) {
            return;
        }

        if (isInPlaybackState() && mVideoPlayer != null) {
            // Milliseconds are multiplied by 1000, so 250 becomes 250000; the call is ignored
            // until prepared.
            mVideoPlayer.setExternalPts(ms * 1000);
        }
    }

    @Override
    public void setKGAudioEffectProcessor(IKGAudioEffectProcessor audioEffectProcessor) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(audioEffectProcessor, this, 224871602995228L).isSupported) {
            return;
        }

        // Stored for future players and also applied to the current one if it exists.
        mKGAudioEffectProcessor = audioEffectProcessor;
        if (mVideoPlayer != null) {
            mVideoPlayer.setKGAudioEffectProcessor(audioEffectProcessor);
        }
    }

    public void setOnMeasureFlag(boolean mOnMeasureFlag) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mOnMeasureFlag, this, 224626789855771L).isSupported) {
            return;
        }

        this.mOnMeasureFlag = mOnMeasureFlag;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(listener, this, 224755638876697L).isSupported) {
            return;
        }

        this.mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setPlaybackSpeed(float playbackSpeed) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(playbackSpeed, this, 224811473452062L).isSupported) {
            return;
        }

        // Only a changed value is stored and forwarded; a value set before openVideo is
        // overwritten with 1.0 when the player is built.
        if (this.mPlaybackSpeed != playbackSpeed) {
            mPlaybackSpeed = playbackSpeed;
            if (mVideoPlayer != null) {
                mVideoPlayer.setPlaybackSpeed(playbackSpeed);
            }
        }
    }

    @Override
    @Deprecated
    public void setPlayerListener(IMediaPlayerListener playerListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(playerListener, this, 224854423126040L).isSupported) {
            return;
        }

        mSuperPlayerListener.setMediaPlayerListener(playerListener);
    }

    public void setSphereViewAngle(float[] quat, int type) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(quat, type, this, 224936027505691L).isSupported) {
            return;
        }

        if (mVideoPlayer != null) {
            mVideoPlayer.setSphereViewAngle(quat, type);
        }
    }

    @Override
    public void setSuperPlayerListener(ISuperPlayerListener playerListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(playerListener, this, 224858718093337L).isSupported) {
            return;
        }

        mSuperPlayerListener.setSuperPlayerListener(playerListener);
    }

    @Override
    public void setSurfaceSize(int width, int height) { // 设置容器分辨率（w h）
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(width, height, this, 224798588550171L).isSupported) {
            return;
        }

        // Unlike setContainerDimen there is no check: the values go straight to onMeasure, and a 0
        // in either turns the fixed size off.
        mViewWidth = width;
        mViewHeight = height;
        requestLayout();
    }

    @Override
    public void setSurfaceUpdateListener(ISurfaceUpdateListener listener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(listener, this, 224850128158239L).isSupported) {
            return;
        }

        mSurfaceUpdateListener = listener;
    }

    @Override
    public void setUnCompleteCacheEofListener(IUnCompleteCacheEofListener playerListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(playerListener, this, 224863013060634L).isSupported) {
            return;
        }

        mSuperPlayerListener.setUnCompleteCacheEofListener(playerListener);
    }

    @Override
    public void setUseMediacodecForAudio(boolean enable) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enable, this, 224742753974302L).isSupported) {
            return;
        }

        // Changes a static setting on SVDecoderFactory, not a field of this view.
        SVDecoderFactory.setUseMediacodecForAudio(enable);
    }

    @Override
    public void setUseMediacodecForVideo(boolean enable) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enable, this, 224738459007005L).isSupported) {
            return;
        }

        // Applies to players built by later openVideo calls, not to the current one.
        this.mIsUseMediacodec = enable;
    }

    @Override
    public void setVolume(float volume) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(volume, this, 224802883517468L).isSupported) {
            return;
        }

        if (mVideoPlayer != null) {
            mVideoPlayer.setVolume(volume);
        }
        // Stored even with no player, so openVideo can reapply it to the next one.
        this.mVolume = volume;
        PlayerLog.i(TAG, "setVolume volume: " + volume);
    }

    @Override
    public synchronized void startPlay() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224691214366234L).isSupported) {
            return;
        }

        PlayerLog.e(TAG,
                "startPlay info: isInPlaybackState: " + isInPlaybackState() + " isLayoutFinish:" + isLayoutFinish()
                        + getInfo());

        // Starts now if prepared and sets state 3; otherwise only the target is recorded, and
        // onPrepared, onSurfaceCreated or onSurfaceSizeChanged start playback later.
        if (isInPlaybackState()) {
            PlayerLog.i(TAG, "startPlay real start   isInPlaybackState: " + isInPlaybackState() + " isLayoutFinish:"
                    + isLayoutFinish() + getInfo());
            try {
                if (mVideoPlayer != null) {
                    mVideoPlayer.start();
                    mCurrentState = 3;
                }
            } catch (Exception ex) {
                // A failed start is logged and mCurrentState keeps its old value, while the target
                // still becomes 3.
                ex.printStackTrace();
            }
        } else {
            PlayerLog.i(TAG, "startPlay target start isInPlaybackState: " + isInPlaybackState() + " isLayoutFinish:"
                    + isLayoutFinish() + getInfo());
        }
        mTargetState = 3;
    }

    /**
     * 停止播放
     */
    @Override
    public synchronized void stopPlay() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 224704099268125L).isSupported) {
            return;
        }

        // Stops the player, resets both states to idle, unregisters the download listeners and
        // then asks MediaDownload to shut down the client for this path; mDataSource is kept, so
        // prepareAsync can reopen it.
        stopPlayReal();
        //以下情况则重置状态，包括setDataSource，重试
        mCurrentState = 0;
        mTargetState = 0;
        MediaDownload.unregisterProgressListener(mListener);
        MediaDownload.unregisterHttpProxyCacheListener(mHttpProxyCacheListener);

        if (mDataSource != null && mDataSource.getPath() != null) {
            MediaDownload.tryShutdownClient(mDataSource.getPath());
        }
        PlayerLog.e(TAG, "SVPlayerView stopPlay: ID:" + mSVPlayerViewID);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy4Arg(holder, format, w, h, this, 224910257701405L).isSupported) {
            return;
        }

        // Shares its handling with onSurfaceTextureSizeChanged, without rebuilding the Surface
        // while paused.
        onSurfaceSizeChanged(w, h);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(holder, this, 224905962734108L).isSupported) {
            return;
        }

        // SurfaceHolder reports no size here, so 0x0 is used until surfaceChanged supplies it.
        onSurfaceCreated(holder.getSurface(), 0, 0);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(holder, this, 224931732538394L).isSupported) {
            return;
        }

        // Follows the same background-play rules as the TextureView path, but ignores
        // mIsClientManualRelease.
        onSurfaceDestroyed();
    }

    public void updateGLRenderParam(int width, int height) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(width, height, this, 224944617440285L).isSupported) {
            return;
        }

        if (mVideoPlayer != null) {
            mVideoPlayer.updateGLRenderParam(width, height);
        }
    }

    public void updateVideoLayout(int targetW, int targetH, int vectorW, int vectorH) { //0 0 packet_w packet_h
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy4Arg(targetW, targetH, vectorW, vectorH, this, 224759933843994L).isSupported) {
            return;
        }

        int mTmpContainerWidth = targetW;
        int mTmpContainerHeight = targetH;
        int mTmpVideoWidth = vectorW;
        int mTmpVideoHeight = vectorH;

        // A zero in either the container or the video size skips the relayout, for example before
        // setContainerDimen has run.
        if (mTmpContainerWidth == 0 || mTmpContainerHeight == 0 || mTmpVideoWidth == 0 || mTmpVideoHeight == 0) {
            return;
        }
        // 避免重复更新
        if (mVideoWidth == mTmpVideoWidth && mVideoHeight == mTmpVideoHeight) {
            return;
        }

        // The view size comes from the container fields, not from targetW and targetH; the
        // arguments only decide whether a relayout happens.
        mViewWidth = mContainerWidth;
        mViewHeight = mContainerHeight;
        requestLayout();
    }

}
