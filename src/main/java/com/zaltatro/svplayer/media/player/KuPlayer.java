/*
 * Plays video sources by driving SVDecoders, an AudioPlayback sink and an SVPlayerGLManager
 * renderer against a StandaloneMediaClock, behind a MediaPlayer-style state machine. Public calls
 * such as prepareAsync, start, pause, seekTo, setVolume and setPlaybackSpeed check the state and
 * hand the request to a PlaybackThread built around this player, while the matching ...Internal
 * methods do the decoding, audio and clock work. Sources are preloaded by SVVideoLoad into
 * PlayInfo objects and swapped into the decoders by playInternal(SourceInfo); loopInternal then
 * renders frames and posts the next PLAYBACK_LOOP message to itself. Events reach listeners
 * through an SVEventHandler bound to the main looper.
 */
package com.zaltatro.svplayer.media.player;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.svapm.SVPlayerStatistics;
import com.zaltatro.svplayer.DataSource;
import com.zaltatro.svplayer.IMediaPlayerCallback;
import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.OnReleaseListener;
import com.zaltatro.svplayer.PlayerConfigure;
import com.zaltatro.svplayer.SVCrashUtils;
import com.zaltatro.svplayer.SVPlayerEntry;
import com.zaltatro.svplayer.api.IEffectWrapper;
import com.zaltatro.svplayer.api.IKGAudioEffectProcessor;
import com.zaltatro.svplayer.api.IPlayerCallback;
import com.zaltatro.svplayer.api.ISwapDecoderListener;
import com.zaltatro.svplayer.api.MediaDownload;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.effect.sphere.SafeMatrix;
import com.zaltatro.svplayer.media.player.codec.AudioPlayback;
import com.zaltatro.svplayer.media.player.codec.ILoadSourceInfoCallback;
import com.zaltatro.svplayer.media.player.codec.ISVVideoDecoder;
import com.zaltatro.svplayer.media.player.codec.SVAudioDecoder;
import com.zaltatro.svplayer.media.player.codec.SVDecoders;
import com.zaltatro.svplayer.media.player.codec.SVVideoDecoder;
import com.zaltatro.svplayer.media.player.codec.SVVideoLoad;
import com.zaltatro.svplayer.media.player.common.TransitionPts;
import com.zaltatro.svplayer.media.player.common.TransitionTimeUtils;
import com.zaltatro.svplayer.media.player.listener.OnFirstRenderListenr;
import com.zaltatro.svplayer.media.player.listener.OnFrameDemuxStartListener;
import com.zaltatro.svplayer.media.player.listener.OnGLStateListener;
import com.zaltatro.svplayer.media.player.listener.OnRenderStartListener;
import com.zaltatro.svplayer.media.player.listener.OnRenderUpdateListener;
import com.zaltatro.svplayer.media.player.listener.OnSeekListener;
import com.zaltatro.svplayer.media.player.listener.OnUnCompleteCacheEofListener;
import com.zaltatro.svplayer.media.player.listener.OnVideoSizeChangedListener;
import com.zaltatro.svplayer.media.player.statistic.ApmLoadingBlocked;
import com.zaltatro.svplayer.media.utils.MineUtils;
import com.zaltatro.svplayer.videocache.DownLoadProgressListener;
import com.zaltatro.svplayer.videocache.IVideoSourceInfoListener;
import com.zaltatro.svplayer.videocache.ProxyCacheUtils;
import com.zaltatro.svplayer.videocache.Source;
import com.zaltatro.svplayer.api.PlayerErrorType;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class KuPlayer implements IKuPlayer, IBasePlayer {

    /**
     * The event handler is bound to the main looper, so each event message posted through it
     * reaches listeners on the main thread. Field initializers run before this body, so
     * mKuPlayerID ends up as hashCode() rather than the time-based value in its declaration. Only
     * the application context is kept, so the player holds no reference to the caller's own
     * context.
     */
    public KuPlayer(Context context) {
        mKuPlayerID = hashCode();
        mReleasing = false;
        mPlaybackThread = null;
        mEventHandler = new SVEventHandler(this, Looper.getMainLooper());

        mStandaloneMediaClock = new StandaloneMediaClock();
        mCurrentState = State.IDLE;
        mContext = context.getApplicationContext();

        mApmRenderRate = new ApmRenderRate();
        mStatisticFPS = new StatisticFPS();
        mApmLoadingBlocked = new ApmLoadingBlocked();
        PlayerLog.i(TAG, "KuPlayer mKuPlayerID:" + mKuPlayerID);
    }

    private static final String TAG = "KuPlayerTag";
    /**
     * Target period of one loopInternal pass in milliseconds; the next pass is posted after this
     * time minus what the pass took, e.g. a 4 ms pass is followed by a 6 ms delay.
     */
    private static final long DEFAULT_PLAY_LOOP_INNER_TIME_MS = 10;
    /**
     * Time budget in milliseconds measured with SystemClock.elapsedRealtime: fetching a new frame
     * is skipped when rendering already took this long, and decodeFrames is skipped when rendering
     * plus fetching did.
     */
    private static final long MAX_RENDER_VIDEO_TIME_MS = 30 * 1000;

    /**
     * Threshold compared with the clock offset from getOffsetFrom in renderVideoFrame: offsets
     * below its negative allow a frame to be dropped, offsets above it make the frame wait for a
     * later pass.
     */
    private static final int MAX_RENDER_OFFSET_TIME = 30*1000;

    private long mSVPlayerViewId = -1;
    PlayInfo mCurrentPlayInfo;
    PlayInfo mNextPlayInfo;
    SourceInfo mCurSourceInfo;
    private IPlayerCallback mPlayerCallback;
    /**
     * Source index of the last error passed on by dealError; a second error with the same index is
     * swallowed until prepareAsync(SourceInfo) prepares that index again and resets this to -1.
     */
    private int mPreErrorIndex = -1;
    SVVideoLoad mVideoLoad;
    public long mKuPlayerID = System.currentTimeMillis();
    /**
     * Set on the first crash report of a prepare cycle so later failures in the same cycle are not
     * reported again; cleared by both prepareAsync overloads and exposed through isError().
     */
    private volatile boolean isError = false;
    private boolean mSeekInTime = true;


    @Override
    public void prepareInternal(SourceInfo sourceInfo) {

    }

    /**
     * Declaration order matters because several checks compare ordinal(): IDLE through STOPPED are
     * 0 to 4, RELEASING is 5, RELEASED and ERROR are 6 and 7. For example ordinal() >
     * RELEASING.ordinal() matches only RELEASED and ERROR, and >= RELEASING adds RELEASING itself.
     * Inserting a constant in the middle would shift all of these checks.
     */
    public enum State {
        IDLE, // is Idled
        INITIALIZED, // is initialized
        PREPARING, // player is in preparing status
        PREPARED, // player is prepared(ready to play)
        STOPPED, // player is stopped (to stop operation after prepared or
        // played)
        RELEASING, // player is in the releasing'
        RELEASED,
        ERROR ,
    }

    /**
     * Builds the GL manager once, then fresh decoder and loader objects, runs prepareReal and
     * moves to PREPARED; ERROR and RELEASING abort without work. Each failure type is reported,
     * counted as a crash at most once per cycle through isError, and followed by release(). The
     * final notify on mSyncPrepareLock sits after the try, so it also runs after each caught
     * failure, which is what lets a blocking prepare() return.
     */
    @Override
    public void prepareInternal() {
        PlayerLog.i(TAG, "prepareInternal");
        if (mCurrentState == State.ERROR) {
            PlayerLog.i(TAG, "prepareInternal ERROR");
            return;
        }
        if (mCurrentState == State.RELEASING) {
            return;
        }
        try {
            boolean mauMediacodec = TextUtils.isEmpty(mVideoSourcePath);
            // The manager survives later prepares; only its creation is locked, and its listeners
            // are attached once together with it.
            if (mSVPlayerGLManager == null) {
                synchronized (mGLManagerLock) {
                    mSVPlayerGLManager = new SVPlayerGLManager(mSurface, mKuPlayerID + "", mauMediacodec);
                }
                mSVPlayerGLManager.setFirstRenderListenr(new OnFirstRenderListenr() {
                    @Override
                    public void callback() {
                        PlayerLog.i(TAG, "OnFirstRenderListenr callback " + getCurrentPlayInfoString());
                        // Removing a pending MEDIA_RENDER_START before posting collapses repeated
                        // callbacks into one message; the ordinal check drops the event once
                        // release has begun.
                        if (mEventHandler != null && mCurrentPlayInfo != null && mCurrentState.ordinal() < State.RELEASING.ordinal()) {
                            mEventHandler.removeMessages(SVEventHandler.MEDIA_RENDER_START);
                            sendEventMessage(SVEventHandler.MEDIA_RENDER_START, mCurSourceInfo, 1, 0);
                        }
                    }
                });

                // The render-update bridge is installed only if a render-update listener was
                // already set when the manager was created; a listener set later gets no bridge
                // from this code.
                if (mEventHandler != null && mEventHandler.getEventRenderUpdateListener() != null) {
                    mSVPlayerGLManager.setRenderUpdateListener(new OnRenderUpdateListener() {
                        @Override
                        public void OnRenderUpdate(IVideoPlayer mp, SourceInfo sourceInfo) {
                            if (mEventHandler != null && mCurrentPlayInfo != null) {
                                mEventHandler.removeMessages(SVEventHandler.MEDIA_RENDER_UPDATE);
                                KuPlayer.this.sendEventMessage(SVEventHandler.MEDIA_RENDER_UPDATE, mCurSourceInfo, 1, 0);
                            }

                        }
                    });

                }

                mSVPlayerGLManager.setOnGLStateListener(new OnGLStateListener() {
                    @Override
                    public void callback(int error) {
                        PlayerLog.e(TAG, "OnGLStateListener callback " + getCurrentPlayInfoString());
                        // GL failures go through dealError with what 0, arg1 31 and the GL error
                        // as arg2, and only while a play info is current.
                        if (mCurrentPlayInfo != null) {
                            dealError(0, mCurSourceInfo, 31, error);
                        }
                    }
                });
            }
            // Decoders and the loader are rebuilt on every prepare; the loader gets the GL
            // manager, the shared media callback, the download listener and a bridge that relays
            // load results to the callback set through setLoadSourceInfoCallback.
            mDecoders = new SVDecoders();
            mVideoLoad = new SVVideoLoad(mContext, mSVPlayerGLManager, mMediaPlayerCallback, mDownLoadProgressListener, new ILoadSourceInfoCallback() {
                @Override
                public void onLoadFail(SourceInfo sourceInfo, boolean isHevcMediaCodec, boolean isAv1MediaCodec, Exception e) {
                    // Nothing is relayed when no external callback is set; the flag mirrors
                    // whether setLoadSourceInfoCallback last received null.
                    if (mLoadSourceInfoCallback == null || loadSourceInfoCallbackEmpty) {
                        return;
                    }
                    // The external callback gets the failure without the exception; a codec
                    // exception on hardware HEVC or AV1 is additionally turned into a
                    // decoder-creation error with arg2 3, so the caller can pick another stream.
                    mLoadSourceInfoCallback.onLoadFail(sourceInfo, isHevcMediaCodec, isAv1MediaCodec, null);
                    if (e instanceof MediaCodec.CodecException) {
                        if (sourceInfo != null && isHevcMediaCodec) {
                            PlayerLog.i(TAG, " onLoadFail: h265不能直接切换为软解，需要根据PlayerErrorType.CREATE_HEVC_DECODER_ERROR 回调 换264的url"
                                    + " isHevcMediaCodec: ture arg2=3");
                            if (mMediaPlayerCallback != null) {
                                mMediaPlayerCallback.onEventCallback(SVEventHandler.MEDIA_ERROR, sourceInfo, PlayerErrorType.CREATE_HEVC_DECODER_ERROR, 3);
                            }
                        }

                        if (sourceInfo != null && isAv1MediaCodec) {
                            PlayerLog.i(TAG, " onLoadFail: AV1 " + "不能直接切换为软解，需要根据PlayerErrorType.CREATE_AV1_DECODER_ERROR 回调换码流"
                                    + " isAv1MediaCodec: true arg2=3");
                            if (mMediaPlayerCallback != null) {
                                mMediaPlayerCallback.onEventCallback(SVEventHandler.MEDIA_ERROR, sourceInfo, PlayerErrorType.CREATE_AV1_DECODER_ERROR, 3);
                            }
                        }
                        PlayerLog.e(TAG, "KV-playInternal failed: something is in a wrong state," + e.getMessage());
                    }
                    PlayerLog.i(TAG, "onLoadFail  " + sourceInfo);
                }

                @Override
                public void onLoadSuccess(SourceInfo sourceInfo) {
                    if (mLoadSourceInfoCallback == null || loadSourceInfoCallbackEmpty) {
                        return;
                    }
                    PlayerLog.i(TAG, "onLoadSuccess  " + sourceInfo);
                    mLoadSourceInfoCallback.onLoadSuccess(sourceInfo);
                }

                @Override
                public void onRelease(SourceInfo srcInfo) {
                    if (mLoadSourceInfoCallback == null || loadSourceInfoCallbackEmpty) {
                        return;
                    }
                    PlayerLog.i(TAG, "onRelease  " + srcInfo);
                    mLoadSourceInfoCallback.onRelease(srcInfo);
                }
            });
            // prepareReal seeks or decodes to the first frame; only when it returns normally does
            // the state become PREPARED and MEDIA_PREPARED get posted.
            prepareReal();
            setCurrentState(State.PREPARED);
            mEventHandler.sendEmptyMessage(SVEventHandler.MEDIA_PREPARED);
        } catch (IOException e) {
            PlayerLog.e(TAG, "prepareAsync() failed: cannot decode stream(s)," + e.getMessage());
            // The AV1 error is reported first. Only when that does not apply is the generic decode
            // error sent.
            if (!notifyAv1DecoderErrorForBusinessIfNeeded(mCurSourceInfo, 1)
                    && mMediaPlayerCallback != null && mCurSourceInfo != null) {
                mMediaPlayerCallback.onEventCallback(SVEventHandler.MEDIA_ERROR, mCurSourceInfo, PlayerErrorType.NOSTREAM_ERROR, 0);
            }
            // isError keeps the crash report to one per prepare cycle; release() then tears the
            // player down, so a failed prepare never reaches PREPARED.
            if (!isError) {
                isError = true;
                SVCrashUtils.getInstance()
                        .sendCrashToBugTree(e, "kprepareAsync#failed: cannot decode stream(s)");
            }
            release();
        } catch (IllegalStateException e) {
            // A state error on hardware HEVC asks for a different stream (arg2 4). The
            // same error on AV1 does too. Any other state error is reported as a crash.
            if (mCurSourceInfo != null && mIsUseMediacodec && mCurrentPlayInfo != null
                    && mCurrentPlayInfo.mVideoFormat != null && MineUtils.isH265(mCurrentPlayInfo.mVideoFormat.getString(MediaFormat.KEY_MIME))) {
                PlayerLog.i(TAG, " prepareInternal: h265不能直接切换为软解，需要换url"
                        + " keyMime:" + mCurrentPlayInfo.mVideoFormat.getString(MediaFormat.KEY_MIME));
                if (mMediaPlayerCallback != null) {
                    mMediaPlayerCallback.onEventCallback(SVEventHandler.MEDIA_ERROR, mCurSourceInfo, PlayerErrorType.CREATE_HEVC_DECODER_ERROR, 4);
                }
            } else if (mCurSourceInfo != null && mIsUseMediacodec && mCurrentPlayInfo != null
                    && mCurrentPlayInfo.mVideoFormat != null && MineUtils.isAV1(mCurrentPlayInfo.mVideoFormat.getString(MediaFormat.KEY_MIME))) {
                PlayerLog.i(TAG, " prepareInternal: AV1 硬解路径失败，需要换url"
                        + " keyMime:" + mCurrentPlayInfo.mVideoFormat.getString(MediaFormat.KEY_MIME));
                if (mMediaPlayerCallback != null) {
                    mMediaPlayerCallback.onEventCallback(SVEventHandler.MEDIA_ERROR, mCurSourceInfo, PlayerErrorType.CREATE_AV1_DECODER_ERROR, 4);
                }
            } else {
                if (!isError) {
                    isError = true;
                    SVCrashUtils.getInstance()
                            .sendCrashToBugTree(e, "kprepareAsync#failed: something is in a wrong state");
                }
            }
            PlayerLog.e(TAG, "KV-prepareAsync() failed: something is in a wrong state," + e.getMessage());
            release();
        } catch (IllegalArgumentException e) {
            if (!isError) {
                isError = true;
                SVCrashUtils.getInstance()
                        .sendCrashToBugTree(e, "kprepareAsync#failed: surface might be gone");
            }
            PlayerLog.e(TAG, "KV-prepareAsync() failed: surface might be gone," + e.getMessage());
            release();
        } catch (Throwable e) {
            if (!isError) {
                isError = true;
                SVCrashUtils.getInstance()
                        .sendCrashToBugTree(e, "kprepareAsync#failed: all");
            }

            PlayerLog.e(TAG, "KV-prepareAsync() failed: all," + e.getMessage());
            release();

        }
        synchronized (mSyncPrepareLock) {
            mSyncPrepareLock.notify();
        }
    }

    @Deprecated
    @Override
    public void setDataSource(DataSource dataSource) {
    }

    @Deprecated
    @Override
    public void setDataSource(List<SourceInfo> sourceInfoList, long startTimeUs)
            throws IllegalStateException {

    }

    /**
     * Only moves the state to INITIALIZED, which prepare and prepareAsync require; the source and
     * start time passed here are not kept by this method.
     */
    @Override
    public void setDataSource(SourceInfo sourceInfo, long startTimeUs) {
        mCurrentState = State.INITIALIZED;
    }

    @Override
    public void setDataSource(String videoSourcePath, boolean hasAudio) throws IllegalStateException {

    }

    @Deprecated
    @Override
    public void setDataSource(String videoSourcePath, String sourceHash, boolean isUseMediacodec) throws IllegalStateException {

    }

    /**
     * Takes a position in microseconds; the int overloads multiply milliseconds by 1000, so 1500
     * becomes 1,500,000. It raises mSeeking so position getters report the target until
     * seekInternal finishes, posts MEDIA_SEEK_START, and hands the target to the playback thread.
     */
    private void seekTo(long msec) {
        if (mCurrentState.ordinal() < State.PREPARED.ordinal()
                && mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            State lastState = mCurrentState;
            setCurrentState(State.ERROR);
            throw new IllegalStateException("seekTo mCurrentState:" + lastState);
        }
        mSeeking = true;
        PlayerLog.i(TAG, "seekTo " + msec + getCurrentPlayInfoString());
        if (mEventHandler != null) {
            mEventHandler.sendEmptyMessage(SVEventHandler.MEDIA_SEEK_START);
        }
        mSeekTargetTime = msec;
        if (mPlaybackThread != null) {
            mPlaybackThread.seekTo(msec);
        }
    }

    @Override
    public void seekTo(int msec) {
        seekTo(msec * 1000L);
    }

    @Override
    public void seekTo(int msec, int seekMode) {
        seekTo(msec * 1000L);
    }

    /**
     * Presentation time of the last rendered, dropped or sought frame on the decoder timeline,
     * which includes the source start offset; Long.MIN_VALUE means no frame yet and is tested by
     * isSegmentPlayEnd and seekInternal.
     */
    private long mCurrentVideoPresentationTimeUs = Long.MIN_VALUE;
    /**
     * True from seekTo until a seekInternal runs with no further PLAYBACK_SEEK queued; while set,
     * each position getter returns mSeekTargetTime.
     */
    private boolean mSeeking = false;

    private SVEventHandler mEventHandler = null;
    private AudioPlayback mAudioPlayback = null;
    private boolean mDisableAudio = true;
    private SVDecoders mDecoders = null;

    /**
     * Monitor that prepare() waits on and prepareInternal notifies; mGLManagerLock below only
     * guards creation of the GL manager.
     */
    private Object mSyncPrepareLock = new Object();
    private Object mReleaseSyncLock = new Object();
    private Object mGLManagerLock = new Object();
    private SVPlayerGLManager mSVPlayerGLManager = null;
    private long mSeekTargetTime;

    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    /**
     * Surface layout values cached by setSurface and used when prepareReal initializes the GL
     * manager.
     */
    private int mFitMode = 3;
    private float mFillModeDiffX = 0;
    private float mFillModeDiffY = 0;
    /**
     * When true, renderVideoFrame shows the next frame regardless of the clock offset; set after
     * prepare and seek, cleared after the first rendered frame.
     */
    private boolean isShowVideoFrameImmediately = true;
    private Context mContext;
    private boolean mPaused = false;
    private boolean mPlaybackCompleted;
    /**
     * Float.MIN_VALUE marks that no volume was ever set, so playAudio leaves the audio sink's
     * volume alone.
     */
    private float mVolume = Float.MIN_VALUE;
    private String mVideoSourcePath = "";
    private SafeMatrix mSafeMatrix = new SafeMatrix();
    private String mLyricFilePath = null;
    private Surface mSurface = null;
    private PlaybackThread mPlaybackThread = null;
    private boolean mIsUseMediacodec = true;

    private float mPlaybackSpeed = 1.0f;
    /**
     * Decoded frame waiting to be shown; null means loopInternal must fetch another. Whenever it
     * is discarded it is released or dismissed back to the video decoder.
     */
    private FrameInfo mVideoFrameInfo;
    /**
     * Makes MEDIA_FRAME_DEMUX_START post once per player; nothing shown here resets it.
     */
    private boolean mIsFrameDemuxStarted;

    /**
     * mFrameCount counts rendered and dropped frames, mWaitFrameCount passes where a frame was
     * held back, mDropCount consecutive drops (at most 4 before a frame must be shown) and
     * mDropFrameCount all drops; reInitCounter zeroes them.
     */
    private int mFrameCount = 0;
    private int mWaitFrameCount = 0;
    private int mDropCount = 0;
    private int mDropFrameCount = 0;
    private boolean isSendFpsMessage = false;
    private long CHECK_SEGMENT_OFFSET_MS = 800;
    private boolean mReleasing = false;
    private long mLoopTime = SystemClock.elapsedRealtime();
    StringBuilder mSb = new StringBuilder();
    private boolean mIsSwapingVideoDecoder = false;
    private long mPlayLoopInnerDelayTime = DEFAULT_PLAY_LOOP_INNER_TIME_MS;
    private float mFrameRate = 0;
    volatile private boolean hasAudio = false;
    private State mCurrentState;
    private volatile boolean loadSourceInfoCallbackEmpty = false;
    private OnReleaseListener mOnReleaseListener;
    private ApmRenderRate mApmRenderRate;
    private StatisticFPS mStatisticFPS;
    /**
     * Set by setPlaybackSpeedInternal when the speed changes while paused with audio; start()
     * consumes it to rebase the clock and reseek.
     */
    private boolean mSpeedChangedWhenPause = false;
    private ILoadSourceInfoCallback mLoadSourceInfoCallback;
    private ApmLoadingBlocked mApmLoadingBlocked;
    /**
     * Bit rates per source hash, filled lazily by the proxy's getBitRate query and cleared by
     * stop().
     */
    private ConcurrentHashMap<String, Float> mBitRateMap = new ConcurrentHashMap<>();

    /**
     * Entry point for events from the loader and decoders. Events without a source are only
     * logged; errors go through dealError's per-index filter, what 11 and 12 feed buffering start
     * and end to both the loading-blocked statistic and the event handler, and MEDIA_INFO is
     * ignored. release() sets this field to null, so call sites test it first.
     */
    private IMediaPlayerCallback mMediaPlayerCallback = new IMediaPlayerCallback() {
        @Override
        public void onEventCallback(int what, SourceInfo sourceInfo, int arg1, int arg2) {
            if (sourceInfo == null) {
                PlayerLog.e(TAG, "onEventCallback what:" + what + " sourceInfo：null arg1:" + arg1 + " arg2:" + arg2);
                return;
            }
            PlayerLog.i(TAG, "onEventCallback what:" + what + " arg1:" + arg1 + " arg2:" + arg2 + " sourceInfo：" + sourceInfo);
            switch (what) {
                case SVEventHandler.MEDIA_ERROR:
                    dealError(what, sourceInfo, arg1, arg2);
                    break;
                case SVEventHandler.MEDIA_INFO:
                    break;
                case 11:
                    mApmLoadingBlocked.onBufferingStart(sourceInfo, arg1, arg2);
                    if (mEventHandler != null) {
                        mEventHandler.onBufferingStart(sourceInfo, arg1, arg2);
                    }
                    break;
                case 12:
                    mApmLoadingBlocked.onBufferingEnd(sourceInfo, arg1);
                    if (mEventHandler != null) {
                        mEventHandler.onBufferingEnd(sourceInfo, arg1);
                    }
                    break;
                default:
                    PlayerLog.e(TAG, "Unknown message arg1: " + arg1 + " arg2:" + arg2);
                    break;
            }
        }
    };
    DownLoadProgressListener mDownLoadProgressListener = null;
    private StandaloneMediaClock mStandaloneMediaClock;

    private State getCurrentState() {
        PlayerLog.i(TAG, "currentState " + mCurrentState.ordinal());
        return mCurrentState;
    }

    /**
     * Only INITIALIZED or STOPPED may prepare. The playback thread is created and started once;
     * mPaused starts true so nothing plays before start(), and a second call while the thread
     * exists only logs. The outcome arrives later as MEDIA_PREPARED or an error.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        if ((mCurrentState != State.INITIALIZED) && (mCurrentState != State.STOPPED)) {
            PlayerLog.i(TAG, "prepareAsync " + getCurrentPlayInfoString() + " " + mVideoSourcePath);
            throw new IllegalStateException("prepareAsync mCurrentState:" + mCurrentState + " mKuPlayerID:" + mKuPlayerID + " " + mVideoSourcePath);
        }
        PlayerLog.i(TAG, "prepareAsync " + getCurrentPlayInfoString());
        isError = false;
        setCurrentState(State.PREPARING);
        if (mPlaybackThread == null) {
            mPlaybackThread = new PlaybackThread(this);
            mPlaybackCompleted = false;
            mPaused = true;
            mPlaybackThread.start();
            mPlaybackThread.prepare();
        } else {
            PlayerLog.i(TAG, "prepareAsync mPlaybackThread has existed");
        }
    }

    /**
     * Requires PREPARED; any other state is switched to ERROR before the exception, so a misplaced
     * call leaves the player unusable. If the speed changed while paused with audio, the clock is
     * rebased to the audio position at the new speed and the thread seeks to the current video
     * position before play is requested.
     */
    @Override
    public void start() {
        PlayerLog.i(TAG, "start" + getCurrentPlayInfoString());
        State currentState = mCurrentState;
        if (currentState != State.PREPARED) {
            setCurrentState(State.ERROR);
            PlayerLog.i(TAG, "start, currentState= " + currentState + ", PREPARED State is needed, so throw a exception");
            throw new IllegalStateException("start mCurrentState:" + currentState);
        }
        mPaused = false;
        if (mPlaybackThread != null) {
            PlayerLog.i(TAG, "mPlaybackThread start" + getCurrentPlayInfoString());
            if (hasAudio() && mAudioPlayback != null && mSpeedChangedWhenPause) {
                mSpeedChangedWhenPause = false;
                mStandaloneMediaClock.setSpeedWithTime(mPlaybackSpeed, getInnerCurrentAudioPosition());
                mPlaybackThread.seekTo(getInnerCurrentVideoPosition());
            }
            mPlaybackThread.play();
        }
    }

    /**
     * Switches to another source: a null source or the one already current is ignored; otherwise
     * the current decoders are paused and the source is passed to the playback thread's
     * play(SourceInfo).
     */
    @Override
    public void start(SourceInfo sourceInfo) {
        if (SVPlayerEntry.isDebug() && sourceInfo != null) {
            Log.d("chh_p2p", "start() called with: sourceInfo = [" + sourceInfo.mSourcePath + "] index:" + sourceInfo.index);
        }
        PlayerLog.i(TAG, "start: SourceInfo:" + sourceInfo);
        if (sourceInfo == null) {
            PlayerLog.i(TAG, "start sourceInfo is null ");
            return;
        }
        if (sourceInfo.equals(mCurSourceInfo)) {
            PlayerLog.e(TAG, "start sourceInfo play the same sourceInfo return. sourceInfo:" + sourceInfo + " mCurSourceInfo:" + mCurSourceInfo);
            return;
        }
        if (mDecoders != null) {
            mDecoders.pause();
        }
        PlayerLog.i(TAG, "playInternal: mPlaybackThread:" + mPlaybackThread);
        if (mPlaybackThread != null) {
            mPlaybackThread.play(sourceInfo);
        }
    }

    /**
     * Same PREPARED rule as start(); mPaused is set here right away, so isPlaying() turns false
     * before the thread handles the pause.
     */
    @Override
    public void pause() {
        State currentState = mCurrentState;
        if (currentState != State.PREPARED) {
            setCurrentState(State.ERROR);
            PlayerLog.i(TAG, "pause, currentState=" + mCurrentState + ", PREPARED state is needed, so throw a exception!!");
            throw new IllegalStateException("pause mCurrentState:" + currentState);
        }
        PlayerLog.i(TAG, "pause " + getCurrentPlayInfoString());
        mPaused = true;
        if (mPlaybackThread != null) {
            mPlaybackThread.pause();
        }
    }

    /**
     * Resumes playback: rewinds after completion, starts the clock at the decoder's current
     * position, restarts audio and then runs one loopInternal pass, which schedules the following
     * ones.
     */
    @Override
    public void playInternal() throws IOException, InterruptedException {
        PlayerLog.i(TAG, "playInternal" + getCurrentPlayInfoString());
        // After completion the stream is rewound: with a play info, compositeSeek gets index 0 and
        // position 0, which seeks the current decoders in place when the current sequence index is
        // 0; without one the decoders seek to 0 directly. renderFrames then shows the result.
        if (mPlaybackCompleted) {
            if (mCurrentPlayInfo != null) {
                TransitionPts transitionPts = new TransitionPts();
                transitionPts.videoIndex = 0;
                transitionPts.nextPtsUs = -1;
                transitionPts.currentPtsUs = 0;
                compositeSeek(transitionPts);
            } else {
                mDecoders.seekTo(0);
            }
            mDecoders.renderFrames();

            mPlaybackCompleted = false;
        }
        long ptsUs = mDecoders.getCurrentVideoDecodingPTS();

        // Long.MIN_VALUE means the decoder has no position yet; for a source without a transition
        // this counts as 0, so the clock starts at the beginning.
        if (mCurSourceInfo != null && mCurrentPlayInfo != null && mCurSourceInfo.mTransitionDurationS <= 0 && ptsUs == Long.MIN_VALUE) {
            ptsUs = 0;
        }
        PlayerLog.i(TAG, "playInternal pts videoPts: startAt" + ptsUs + " mCurrentVideoPresentationTimeUs:" + mCurrentVideoPresentationTimeUs + getCurrentPlayInfoString());
        mStandaloneMediaClock.startAt(ptsUs);
        if (mVideoFrameInfo != null) {
            PlayerLog.i(TAG, " playInternal 1111: mVideoFrameInfo ptsUs:" + mVideoFrameInfo.ptsUs);
        }
        // The clock's speed is taken as the playback speed, so audio resumes at whatever speed the
        // clock was last given.
        mPlaybackSpeed = mStandaloneMediaClock.getSpeed();
        if (mAudioPlayback != null && hasAudio()) {
            if (mPlaybackThread != null) {
                // A delayed PLAYBACK_PAUSE_AUDIO from pauseInternal(true) is cancelled so it
                // cannot pause audio that is being resumed.
                mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_PAUSE_AUDIO);
            }
            playAudio();
        }
        // When audio has a positive position the clock restarts there, tying video to audio;
        // otherwise the clock keeps the current position at the current speed.
        if (mAudioPlayback != null && hasAudio() && getInnerCurrentAudioPosition() > 0) {
            mStandaloneMediaClock.startAt(getInnerCurrentAudioPosition());
        } else {
            mStandaloneMediaClock.setSpeedWithTime(mPlaybackSpeed, getCurrentPosition());
        }
        if (mPlaybackThread != null) {
            if (PlayerLog.isDebug) {
                PlayerLog.i("KuPlayerTagyyb_cache", "playInternal: removeMessages PLAYBACK_LOOP" + " mCurSourceInfo" + mCurSourceInfo +
                                " mCurrentPlayInfo=" + mCurrentPlayInfo
                );
            }
            // Removing any queued loop before running loopInternal keeps a single chain of
            // PLAYBACK_LOOP messages, since each pass posts the next.
            mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_LOOP);
        }

        if (mCurrentPlayInfo != null) {
            reInitCounter();
            loopInternal();
        }


    }

    @Override
    public void pauseInternal() {
        reInitCounter();
        pauseInternal(false);
    }

    /**
     * Stops the loop chain and pauses audio. After a speed change the audio pause is delayed by
     * the buffered audio time in ms plus 1, e.g. 80,000 us queued and 40,000 us in playback give
     * 121 ms; otherwise audio pauses at once with pause(false).
     */
    public void pauseInternal(boolean isSpeedChanged) {
        if (mPlaybackThread == null) {
            return;
        }
        PlayerLog.i(TAG, "pauseInternal:" + getCurrentPlayInfoString());
        mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_LOOP);
        if (PlayerLog.isDebug) {
            PlayerLog.i("KuPlayerTagyyb_cache", "pauseInternal: removeMessages PLAYBACK_LOOP");
        }
        if (mAudioPlayback != null && hasAudio()) {
            if (isSpeedChanged) {
                mPlaybackThread.sendEmptyMessageDelayed(PlaybackThread.PLAYBACK_PAUSE_AUDIO, (mAudioPlayback.getQueueBufferTimeUs() + mAudioPlayback.getPlaybackBufferTimeUs()) / 1000 + 1);
            } else {
                mAudioPlayback.pause(false);
            }
        }
    }

    @Override
    public void pauseInternalAudio() {
        if (mAudioPlayback != null && hasAudio()) {
            mAudioPlayback.pause();
        }
    }


    @Override
    public void forceRenderOneFrameWhenPauseInternal() {

    }

    /**
     * Clears queued work, stops the decoders and runs release(); the state is then forced to
     * STOPPED, replacing RELEASED, and STOPPED is one of the two states prepare accepts.
     * MEDIA_STOPED is posted only if a source is current, and the bit-rate cache is emptied.
     */
    @Override
    public void stop() {
        PlayerLog.i(TAG, "stop" + getCurrentPlayInfoString());
        if (mPlaybackThread != null) {
            mPlaybackThread.removeMessages();
        }
        if (null != mDecoders) {
            mDecoders.stop();
        }
        release();
        setCurrentState(State.STOPPED);
        if (mCurSourceInfo != null) {
            PlayerLog.i(TAG, "releaseInternal mCurSourceInfo" + mCurSourceInfo);
            mEventHandler.sendMessage(mEventHandler
                    .obtainMessage(SVEventHandler.MEDIA_STOPED, mCurSourceInfo));
        }

        if (mBitRateMap != null) {
            mBitRateMap.clear();
        }
    }

    /**
     * Ends the loop chain and pauses then stops audio output, leaving decoders and play infos in
     * place.
     */
    public void stopInternal() {
        if (mPlaybackThread != null) {
            mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_LOOP);
        }
        if (mAudioPlayback != null && hasAudio()) {
            mAudioPlayback.pause();
            mAudioPlayback.stop();
        }
    }

    /**
     * Releases one play info and removes its two decoders from SVDecoders. If it is the current
     * one, the loop is stopped and the current source and position are cleared first, so no later
     * pass uses its freed decoders.
     */
    @Override
    public void stopInternal(PlayInfo playInfo) {
        if (playInfo == null) {
            return;
        }
        PlayerLog.e(TAG, "stopInternal:" + playInfo);
        if (playInfo.equals(mCurrentPlayInfo)) {
            if (mPlaybackThread != null) {
                if (PlayerLog.isDebug) {
                    PlayerLog.i("KuPlayerTagyyb_cache", "stopInternal: removeMessages PLAYBACK_LOOP"
                            + (mCurSourceInfo != null ? mCurSourceInfo.mSourcePath : " playinfourl=" + playInfo.mSourcePath));
                }
                mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_LOOP);
                mCurrentPlayInfo = null;
            }
            mCurrentVideoPresentationTimeUs = 0L;
            mCurSourceInfo = null;
        }
        if (mDecoders != null) {
            mDecoders.removeDecoder(playInfo.mVideoDecoder);
            mDecoders.removeDecoder(playInfo.mAudioDecoder);
        }
        playInfo.release();
    }

    /**
     * Stops one source: the current source uses the current play info and stops the loop, any
     * other is taken out of the loader's preloaded set. The play info goes to the playback thread
     * unless that thread is interrupted, and null is registered as both proxy listeners for the
     * source's path and hash.
     */
    @Override
    public void stop(SourceInfo sourceInfo) {
        if (sourceInfo == null) {
            PlayerLog.e(TAG, "stop return,sourceInfo is null");
            return;
        }
        PlayerLog.e(TAG, "stop sourceInfo:" + sourceInfo);
        if (mPlaybackThread != null) {
            PlayInfo playInfo = null;
            if (sourceInfo.equals(mCurSourceInfo)) {
                if (mPlaybackThread != null) {
                    mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_LOOP);
                }
                playInfo = mCurrentPlayInfo;
            } else {
                if (mVideoLoad != null) {
                    playInfo = mVideoLoad.take(sourceInfo);
                }
            }
            if (mPlaybackThread != null && !mPlaybackThread.isInterrupted()) {
                mPlaybackThread.stop(playInfo);
            }
            MediaDownload.getProxy().registerSourceInfoListener(null, sourceInfo.mSourcePath, sourceInfo.mSourceHash);
            MediaDownload.getProxy().registerPlayInfoListener(null, sourceInfo.mSourcePath, sourceInfo.mSourceHash);
        }
    }

    /**
     * Final teardown in this order: report render and loading statistics, drop queued messages,
     * hand the pending frame back to the video decoder before the decoders are released, stop
     * audio, post MEDIA_STOPED while mCurSourceInfo still names the source, release current and
     * preloaded play infos, the loader and the GL manager with its listeners, then notify the
     * release listener and quit the playback thread last.
     */
    @Override
    public void releaseInternal() {
        PlayerLog.i(TAG, "releaseInternal begin" + getCurrentPlayInfoString());
        mApmRenderRate.apmRenderRate(mCurSourceInfo, getFrameRate(), mPlaybackSpeed);
        mApmLoadingBlocked.endStatistics(mCurSourceInfo);
        if (mPlaybackThread != null) {
            mPlaybackThread.removeMessages();
        }
        if (mDecoders != null) {
            if (null != mVideoFrameInfo) {
                if (mDecoders.getVideoDecoder() != null) {
                    mDecoders.getVideoDecoder().releaseFrame(mVideoFrameInfo);
                    mVideoFrameInfo = null;
                }
            }
            mDecoders.release();
        }

        if (mAudioPlayback != null) {
            mAudioPlayback.stopAndRelease();
        }

        if (this.mCurrentPlayInfo != null) {
            mEventHandler.sendMessage(mEventHandler
                    .obtainMessage(SVEventHandler.MEDIA_STOPED, mCurSourceInfo));
        }
        if (mCurrentPlayInfo != null) {
            mCurrentPlayInfo.release();
            mCurrentPlayInfo = null;
        }
        if (mNextPlayInfo != null) {
            mNextPlayInfo.release();
            mNextPlayInfo = null;
        }
        mCurrentVideoPresentationTimeUs = 0L;
        mCurSourceInfo = null;
        if (mVideoLoad != null) {
            mVideoLoad.release();
            mVideoLoad = null;
        }
        if (mSVPlayerGLManager != null) {
            mSVPlayerGLManager.release();
            mSVPlayerGLManager.setFirstRenderListenr(null);
            mSVPlayerGLManager.setOnGLStateListener(null);
            mSVPlayerGLManager = null;
        }
        mSurface = null;
        PlayerLog.i(TAG, "PlaybackThread destroyed mKuPlayerID:" + mKuPlayerID);

        if (mOnReleaseListener != null) {
            mOnReleaseListener.playerReleased();
        }
        if (mPlaybackThread != null) {
            mPlaybackThread.quitThread();
            mPlaybackThread = null;
        }
        mPlayerCallback = null;
    }

    /**
     * The comment metadata comes from the current video extractor; null without one.
     */
    @Override
    public String getComment() {
        if (mCurrentPlayInfo != null && mCurrentPlayInfo.mVideoExtractor != null) {
            return mCurrentPlayInfo.mVideoExtractor.getComment();
        }
        return null;
    }

    @Override
    public long getDuration() {
        return getDurationUs() / 1000;
    }

    /**
     * Source duration in microseconds from its float seconds, e.g. 12.5 s gives 12,500,000 us and
     * getDuration then 12,500 ms; 0 when no source is current.
     */
    public long getDurationUs() {
        if (mCurrentState.ordinal() <= State.PREPARING.ordinal()
                && mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            State lastState = mCurrentState;
            setCurrentState(State.ERROR);
            throw new IllegalStateException("getDurationUs mCurrentState:" + lastState);
        }
        return mCurSourceInfo != null ? (long) (mCurSourceInfo.mDurationS * 1000.0f * 1000) : 0;
    }

    /**
     * Raw decoder-timeline position, start offset included. RELEASED or ERROR yields 0 and sets
     * ERROR; during a seek the target is returned.
     */
    private long getInnerCurrentVideoPosition() {
        if (mCurrentState.ordinal() > State.RELEASING.ordinal()) {
            State lastState = mCurrentState;
            setCurrentState(State.ERROR);
            PlayerLog.e(TAG, "getInnerCurrentVideoPosition mCurrentState:" + lastState);
            return 0;
        }
        if (mSeeking) {
            return mSeekTargetTime;
        }

        if (mSeeking) {
            return mSeekTargetTime;
        }

        return mCurrentVideoPresentationTimeUs;
    }

    /**
     * Audio sink position in microseconds, or 0 when there is no audio, the sink has no timestamp
     * yet, or the value is not positive.
     */
    public long getInnerCurrentAudioPosition() {
        if (mCurrentState.ordinal() > State.RELEASING.ordinal()) {
            State lastState = mCurrentState;
            setCurrentState(State.ERROR);
            PlayerLog.e(TAG, "getInnerCurrentAudioPosition mCurrentState:" + lastState);
            return 0;
        }
        if (mSeeking) {
            return mSeekTargetTime;
        }

        long position = 0;
        if (mAudioPlayback != null && hasAudio() && mAudioPlayback.getCurrentPresentationTimeUs() != AudioPlayback.PTS_NOT_SET) {
            position = mAudioPlayback.getCurrentPresentationTimeUs();
        }

        return position > 0 ? position : 0L;
    }


    /**
     * Position in microseconds relative to the source start. During a seek it is the target; with
     * audio and no external clock it is the audio timestamp times the speed, e.g. 2,000,000 at
     * 1.5x gives 3,000,000; otherwise the video time minus the start offset, e.g. 12,500,000 with
     * a 10 s start gives 2,500,000, clamped at 0.
     */
    @Override
    public long getCurrentPosition() {
        if (mCurrentState.ordinal() > State.RELEASING.ordinal()) {
            State lastState = mCurrentState;
            setCurrentState(State.ERROR);
            PlayerLog.e(TAG, "getCurrentPosition mCurrentState:" + lastState);
            return 0;
        }
        if (mSeeking) {
            return mSeekTargetTime;
        } else if (mAudioPlayback != null && !mStandaloneMediaClock.isExternalClock() && hasAudio() && mAudioPlayback.getCurrentPresentationTimeUs() != AudioPlayback.PTS_NOT_SET) {
            return (long) (mAudioPlayback.getCurrentPresentationTimeUs() * mPlaybackSpeed);
        }
        if (mCurSourceInfo != null && mCurrentVideoPresentationTimeUs >= 0) {
            long position = (long) ((float) mCurrentVideoPresentationTimeUs - mCurSourceInfo.mStartTimeS * 1000.0f * 1000);
            return position > 0 ? position : 0;
        }
        return 0;
    }

    /**
     * Sequence index of the current play info, 0 without one; throws only in RELEASED or ERROR.
     */
    @Deprecated
    @Override
    public int getCurrentVideoIndex() {
        if (mCurrentState.ordinal() > State.RELEASING.ordinal()) {
            State lastState = mCurrentState;
            setCurrentState(State.ERROR);
            throw new IllegalStateException("getCurrentPosition mCurrentState:" + lastState);
        }
        if (mCurrentPlayInfo == null) {
            return 0;
        }
        return mCurrentPlayInfo.mSequenceIndex;
    }

    @Override
    public int getPlayState() {
        return 0;
    }

    /**
     * Throws once release has begun; 0 until a play info with a video format is current. The
     * height is the stream value, not swapped for rotation as prepareReal does for the GL size.
     */
    @Override
    public int getVideoHeight() {
        if (mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            State lastState = mCurrentState;
            setCurrentState(State.ERROR);
            throw new IllegalStateException("getVideoHeight mCurrentState:" + lastState);
        }
        if (mCurrentPlayInfo == null) {
            return 0;
        }
        return mCurrentPlayInfo.mVideoFormat != null ? mCurrentPlayInfo.mVideoFormat.getInteger(MediaFormat.KEY_HEIGHT) : 0;
    }

    /**
     * Normalizes the format's rotation: a negative value gets 360 added, then the result is taken
     * modulo 360, so -90 gives 270 and 450 gives 90. A missing key or a read failure gives 0.
     */
    @Override
    public int getVideoRotation() {
        try {
            int rotation = 0;
            if (mCurrentPlayInfo != null && mCurrentPlayInfo.mVideoFormat != null && mCurrentPlayInfo.mVideoFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                rotation = mCurrentPlayInfo.mVideoFormat.getInteger(MediaFormat.KEY_ROTATION);
            }

            if (rotation < 0) {
                rotation = rotation + 360;
            }
            rotation = rotation % 360;
            return rotation;
        } catch (Exception e) {
            PlayerLog.e(TAG, "get rotation-degrees fail");
        }
        return 0;
    }

    @Override
    public void setIsUseMediacodec(boolean isUseMediacodec) {
        this.mIsUseMediacodec = isUseMediacodec;
    }

    @Override
    public int getVideoWidth() {
        if (mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            State lastState = mCurrentState;
            setCurrentState(State.ERROR);
            throw new IllegalStateException("getVideoWidth mCurrentState:" + lastState);
        }
        if (mCurrentPlayInfo == null) {
            return 0;
        }
        return mCurrentPlayInfo.mVideoFormat != null ? mCurrentPlayInfo.mVideoFormat.getInteger(MediaFormat.KEY_WIDTH) : 0;
    }

    /**
     * Blocking variant of prepareAsync. The thread's prepare request is issued while holding
     * mSyncPrepareLock, so if prepareInternal runs on another thread its notify, which needs the
     * same monitor, cannot run before wait() releases it and the wake-up is not lost. Interruption
     * sets ERROR; if the thread already exists the call returns without waiting.
     */
    @Override
    public void prepare() throws IllegalStateException {
        if ((mCurrentState != State.INITIALIZED) && (mCurrentState != State.STOPPED)) {
            throw new IllegalStateException("prepare mCurrentState:" + mCurrentState);
        }
        setCurrentState(State.PREPARING);
        if (mPlaybackThread == null) {
            mPlaybackThread = new PlaybackThread(this);
            mPlaybackCompleted = false;
            mPaused = true;
            mPlaybackThread.start();
            synchronized (mSyncPrepareLock) {
                mPlaybackThread.prepare();
                try {
                    mSyncPrepareLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    PlayerLog.e(TAG, e.getMessage());
                    setCurrentState(State.ERROR);
                }
            }
        } else {
            PlayerLog.i(TAG, "prepare mPlaybackThread has existed");
        }
    }

    /**
     * Preloads a source without making it current. Clearing mPreErrorIndex for a matching index
     * lets errors for this source be reported again. The source is skipped when its path is empty,
     * when the player is releasing or released, or when it is already current unless
     * h265Csd0RePrepare asks for a re-prepare. A listener is registered with the download proxy,
     * then the loader fetches a play info asynchronously for a later playInternal(SourceInfo).
     */
    @Override
    public void prepareAsync(SourceInfo srcInfo) {
        if (SVPlayerEntry.isDebug() && srcInfo != null) {
            Log.d("chh_p2p", "prepareAsync() called with: sourceInfo = [" + srcInfo.mSourcePath + "] index:" + srcInfo.index);
        }
        if (srcInfo == null) {
            PlayerLog.e(TAG, "prepareAsync sourceInfo is null ");
            return;
        }
        isError = false;
        if (mPreErrorIndex == srcInfo.index) {
            mPreErrorIndex = -1;
        }
        srcInfo.setModuleId(1);
        if (TextUtils.isEmpty(srcInfo.mSourcePath)) {
            PlayerLog.e(TAG, "prepareAsync sourceInfo mSourcePath isEmpty ");
            return;
        }
        PlayerLog.i(TAG, "prepareAsync sourceInfo:" + srcInfo);

        if (mCurrentState == State.RELEASING || mCurrentState == State.RELEASED) {
            return;
        }
        if (mVideoLoad != null) {
            if (srcInfo.equals(mCurSourceInfo) && !srcInfo.h265Csd0RePrepare) {
                PlayerLog.e(TAG, "prepareInternal sourceInfo ==mCurSourceInfo:  " + srcInfo + " " + mCurSourceInfo);
                return;
            }
            PlayerLog.i(TAG, "prepareInternal sourceInfo: " + srcInfo);
            long start = System.currentTimeMillis();
            MediaDownload.getProxy().registerSourceInfoListener(new IVideoSourceInfoListener() {
                // Bit rate for the proxy, keyed by the hash taken from the URL. Without a cached
                // value and with a positive source bit rate, the current extractor's rate is read
                // and cached when the URL or its hash matches the current play info; a
                // non-positive result falls back to the source value, e.g. nothing cached, source
                // 800 and extractor 1200 give 1200.
                @Override
                public float getBitRate(String sourcePath) {
                    String sourceHash = ProxyCacheUtils.splitHashFromUrl(sourcePath);
                    float bitRate = mBitRateMap.containsKey(sourceHash) ? mBitRateMap.get(sourceHash) : 0;
                    float srcBitRate = srcInfo.bitRate;
                    if (bitRate <= 0 && srcBitRate > 0) {

                        if (mCurrentPlayInfo != null) {
                            if (TextUtils.equals(sourcePath, mCurrentPlayInfo.mSourcePath) || TextUtils.equals(sourceHash, ProxyCacheUtils.splitHashFromUrl(mCurrentPlayInfo.mSourcePath))) {
                                if (mCurrentPlayInfo.mVideoExtractor != null) {
                                    bitRate = mCurrentPlayInfo.mVideoExtractor.getBitRate();
                                    mBitRateMap.put(sourceHash, bitRate);
                                }
                            }
                        }
                    }
                    return bitRate > 0 ? bitRate : srcBitRate;
                }

                @Override
                public int getCurState(Source source) {
                    return mCurrentState.ordinal();
                }

                @Override
                public long getCurPlayPositionUs(String sourcePath) {
                    if (mCurSourceInfo != null && (TextUtils.equals(sourcePath, mCurSourceInfo.mSourcePath) ||
                            TextUtils.equals(ProxyCacheUtils.splitHashFromUrl(sourcePath), ProxyCacheUtils.splitHashFromUrl(mCurrentPlayInfo.mSourcePath)))) {
                        if (mCurrentState.ordinal() < State.RELEASING.ordinal()) {
                            if (mAudioPlayback != null && hasAudio()) {
                                if (PlayerLog.isDebug) {
                                    PlayerLog.i("KuPlayerTagyyb_cache", "getCurPlayPositionUs: hasAudio"
                                    );
                                }
                                return mAudioPlayback.getCurrentPresentationTimeUs();
                            } else if (mCurrentVideoPresentationTimeUs >= 0) {
                                long position = (long) ((float) mCurrentVideoPresentationTimeUs - srcInfo.mStartTimeS * 1000.0f * 1000);
                                if (PlayerLog.isDebug) {
                                    PlayerLog.w("KuPlayerTagyyb_cache", ": mCurrentVideoPresentationTimeUs=" + mCurrentVideoPresentationTimeUs
                                                    + " sourceInfo.mStartTimeS=" + srcInfo.mStartTimeS
                                                    + " isPlaying=" + isPlaying()
                                                    + " mPaused=" + mPaused
                                    );
                                }
                                return position > 0 ? position : 0;
                            }
                        }
                    } else if (PlayerLog.isDebug) {
                        PlayerLog.w("KuPlayerTagyyb_cache", "getCurPlayPositionUs: url=" + sourcePath +
                                        " mCurrentPlayInfo.mSourcePath=" + (mCurrentPlayInfo == null ? "" : mCurrentPlayInfo.mSourcePath));
                    }

                    return -1;
                }

                @Override
                public boolean isBuffering(String sourcePath) {
                    if (mCurrentPlayInfo != null && mCurrentPlayInfo.mVideoExtractor != null && (TextUtils.equals(sourcePath, mCurSourceInfo.mSourcePath) ||
                            TextUtils.equals(ProxyCacheUtils.splitHashFromUrl(sourcePath), ProxyCacheUtils.splitHashFromUrl(mCurrentPlayInfo.mSourcePath)))) {

                        return mCurrentPlayInfo.mVideoExtractor.isBuffering();
                    }
                    return false;
                }

            }, srcInfo.mSourcePath, srcInfo.mSourceHash);
            PlayerLog.e(TAG, "prepareAsync prepare 00" + (System.currentTimeMillis() - start));
            if (mVideoLoad != null) {
                mVideoLoad.takePlayInfoAsync(srcInfo);
            }
            PlayerLog.e(TAG, "prepareAsync prepare " + (System.currentTimeMillis() - start));
        } else {
            PlayerLog.e(TAG, "prepareInternal mVideoLoad ==null: ");
        }

    }

    @Override
    public void queueEvent(Runnable r) {
    }

    /**
     * Synchronous surface release delegated to the GL manager, when one exists.
     */
    @Override
    public void releaseSurface() {
        if (mSVPlayerGLManager != null) {
            mSVPlayerGLManager.syncReleaseSurface();
        }
    }

    /**
     * A second call during or after release returns at once. With a live playback thread, its
     * queue is cleared, playback is marked paused and the thread is asked to release; if the
     * thread is no longer alive the method stops there with the state left at RELEASING. Otherwise
     * the context and media callback are dropped, the download listener unregistered, and the
     * state becomes RELEASED.
     */
    public void release() {
        PlayerLog.i(TAG, "release " + getCurrentPlayInfoString());
        if (mCurrentState == State.RELEASING || mCurrentState == State.RELEASED) {
            return;
        }
        setCurrentState(State.RELEASING);

        if (mPlaybackThread != null) {
            mPlaybackThread.removeMessages();
            if (!mPlaybackThread.isAlive()) {
                return;
            }
            mPaused = true;
            mPlaybackThread.release();
        }
        mContext = null;
        mMediaPlayerCallback = null;


        if (mDownLoadProgressListener != null) {
            MediaDownload.getProxy().unregisterCacheListener(mDownLoadProgressListener);
            mDownLoadProgressListener = null;
        }
        setCurrentState(State.RELEASED);

        PlayerLog.i(TAG, "release end" + getCurrentPlayInfoString());
    }

    /**
     * stop() followed by IDLE, so setDataSource must run again before prepare or prepareAsync
     * accepts a call.
     */
    public void reset() {
        stop();
        setCurrentState(State.IDLE);
    }

    @Override
    public void setOnSeekListener(OnSeekListener l) {
        if (mEventHandler != null) {
            mEventHandler.setOnSeekListener(l);
        }
    }

    @Override
    public void setOnSeekCompleteListener(IVideoPlayer.OnSeekCompleteListener l) {
        if (mEventHandler != null) {
            mEventHandler.setOnSeekCompleteListener(l);
        }
    }

    @Override
    public void setOnPreparedListener(IVideoPlayer.OnPreparedListener l) {
        if (mEventHandler != null) {
            mEventHandler.setOnPreparedListener(l);
        }
    }

    @Override
    public void setOnCompletionListener(IVideoPlayer.OnCompletionListener l) {
        if (mEventHandler != null) {
            mEventHandler.setOnCompletionListener(l);
        }
    }

    /**
     * The segment ends when the last shown time reaches the source's start plus duration in
     * microseconds, e.g. start 2 s and duration 5 s end at 7,000,000, or when the decoders report
     * end of stream. Long.MIN_VALUE means nothing shown yet, so only the end-of-stream test
     * applies then.
     */
    private boolean isSegmentPlayEnd() {
        PlayInfo info = mCurrentPlayInfo;
        if (info == null) {
            return false;
        }
        SourceInfo sourceInfo = mCurSourceInfo;
        if (sourceInfo != null && mCurrentVideoPresentationTimeUs != Long.MIN_VALUE && mCurrentVideoPresentationTimeUs >= ((sourceInfo.mStartTimeS + sourceInfo.mDurationS) * 1000.0f * 1000)) {
            PlayerLog.e(TAG, "isSegmentPlayEnd " + getCurrentPlayInfoString());
            return true;
        }
        return (mDecoders.isEOS() && mCurSourceInfo != null);
    }

    /**
     * Returns the segment-end test unchanged; loopInternal posts completion and stops rescheduling
     * when it is true.
     */
    private boolean tryDealVideoConnectPoint() throws IOException {
        if (isSegmentPlayEnd()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Seeks to a TransitionPts. When the target index equals the current sequence index, the
     * current decoders seek to currentPtsUs and the returned frame gets the index, a unity
     * timestamp computed with null transition data and needShowImage, then is rendered at once.
     * Otherwise the current and preloaded play infos are removed from the decoders and released.
     */
    private void compositeSeek(TransitionPts transitionPts) throws IOException {
        //if the target video index is the same with the current one
        if (mCurrentPlayInfo != null && transitionPts.videoIndex == mCurrentPlayInfo.mSequenceIndex) {
            PlayerLog.e(TAG, "composeiteSeek: transitionPts.videoIndex == mCurrentPlayInfo.mSequenceIndex" + getCurrentPlayInfoString());
            FrameInfo info = mDecoders.seekTo(transitionPts.currentPtsUs);
            if (null != info) {
                info.sourceIndex = mCurrentPlayInfo.mSequenceIndex;
                info.unityPtsUs = TransitionTimeUtils
                        .ptsToUnityPts(info.ptsUs, null, info.sourceIndex);
                info.needShowImage = true;
                mDecoders.getVideoDecoder().renderFrame(info);
            }
        } else {
            PlayerLog.e(TAG, "composeiteSeek: transitionPts.videoIndex "
                    + transitionPts.videoIndex
                    + getCurrentPlayInfoString());
            PlayInfo playInfo = mCurrentPlayInfo;
            if (null != playInfo) {
                int videoIndex = playInfo.mSequenceIndex;
                mDecoders.removeDecoder(playInfo.mVideoDecoder);
                mDecoders.removeDecoder(mCurrentPlayInfo.mAudioDecoder);
                mCurrentPlayInfo.release();
                PlayerLog.e(TAG, "composeiteSeek: mCurrentPlayInfo "
                        + mCurrentPlayInfo);
                mCurrentPlayInfo = null;
            }
            if (mNextPlayInfo != null) {
                mDecoders.removeDecoder(mNextPlayInfo.mVideoDecoder);
                mDecoders.removeDecoder(mNextPlayInfo.mAudioDecoder);
                mNextPlayInfo.release();
                mNextPlayInfo = null;
            }
            if (mCurrentPlayInfo != null) {
                mDecoders.swapVideoDecoder(mCurrentPlayInfo);
                mDecoders.setMinPts(mCurrentPlayInfo.mAudioMinPTS, mCurrentPlayInfo.mVideoMinPTS);
                FrameInfo info = mDecoders.seekTo(transitionPts.currentPtsUs);
                if (null != info) {
                    info.unityPtsUs = TransitionTimeUtils
                            .ptsToUnityPts(info.ptsUs, null,
                                    mCurrentPlayInfo.mSequenceIndex);
                    info.needShowImage = true;
                    info.sourceIndex = mCurrentPlayInfo.mSequenceIndex;
                    mDecoders.getVideoDecoder().renderFrame(info);
                }
            }
        }
    }

    @Override
    public void setOnFrameDemuxStartListener(OnFrameDemuxStartListener l) {
        if (mEventHandler != null) {
            mEventHandler.setOnFrameDemuxStartListener(l);
        }
    }

    @Override
    public void setOnRenderStartListener(OnRenderStartListener l) {
        if (mEventHandler != null) {
            mEventHandler.setOnRenderStartListener(l);
        }
    }

    @Override
    public void setOnRenderUpdateListener(OnRenderUpdateListener l) {
        if (mEventHandler != null) {
            mEventHandler.setOnRenderUpdateListener(l);
        }
    }

    @Override
    public void setOnErrorListener(IVideoPlayer.OnErrorListener l) {
        if (mEventHandler != null) {
            mEventHandler.setOnErrorListener(l);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        if (mEventHandler != null) {
            mEventHandler.setOnVideoSizeChangedListener(l);
        }
    }

    /**
     * Ignored once release has begun; otherwise handed to the playback thread.
     */
    @Override
    public void setVolume(float volume) {
        if (mCurrentState == State.RELEASING || mCurrentState == State.RELEASED) {
            PlayerLog.e(TAG, "setVolume: KuPlayer is release");
            return;
        }
        if (mPlaybackThread != null) {
            mPlaybackThread.setVolume(volume);
        }
    }


    /**
     * Stores the volume so playAudio can reapply it whenever audio starts, and sets it on an
     * existing audio sink now.
     */
    @Override
    public void setVolumeInternal(float volume) {
        mVolume = volume;
        if (mAudioPlayback != null) {
            mAudioPlayback.setVolume(volume);
        }
    }


    /**
     * Forwarded asynchronously to the GL manager; ignored before it exists.
     */
    @Override
    public void updateGLRenderParam(int glRenderMode, int glRotateStatus) {
        if (mSVPlayerGLManager != null) {
            mSVPlayerGLManager.asyncUpdateGLRenderParam(glRenderMode, glRotateStatus);
        }
    }

    /**
     * Caches surface size, fit mode and fill offsets for the GL init in prepareReal and, when the
     * GL manager exists, passes them on asynchronously. Returns false when there is no manager
     * yet, in which case only the cache changes.
     */
    @Override
    public boolean setSurface(Surface surface, int width, int height, int fitMode, float diffScaleX, float diffScaleY) {
        PlayerLog.i(TAG, "setSurface surface:  surfaceWidth: " + width + " surfaceHeight: " + height);
        mSurface = surface;
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        mFitMode = fitMode;
        mFillModeDiffX = diffScaleX;
        mFillModeDiffY = diffScaleY;
        if (mSVPlayerGLManager != null) {
            mSVPlayerGLManager.asyncUpdateSurface(surface, width, height, fitMode, diffScaleX, diffScaleY);
            return true;
        }
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(int width, int height) {

    }

    @Override
    public void setSVPlayerViedID(long playerId) {
        mSVPlayerViewId = playerId;
    }

    @Override
    public IEffectWrapper getIEffectWrapper() {
        return null;
    }


    /**
     * Posts what, arg1, arg2 and the source to the main-looper event handler, so listeners run
     * later on the main thread rather than inside this call.
     */
    @Override
    public void sendEventMessage(int what, SourceInfo sourceInfo, int arg1, int arg2) {
        mEventHandler.sendMessage(mEventHandler.obtainMessage(what, arg1, arg2, sourceInfo));
    }


    /**
     * Brings the current decoders to a first frame: sets minimum timestamps, sizes the GL output,
     * then seeks to a saved position or decodes one frame and records that frame's time. An
     * existing pending frame is kept rather than decoded again. Throws IOException when an H265
     * black screen persists after at least one csd0 retry, after marking the source and sending
     * H265_BLACKSCREEN_ERROR.
     */
    private void prepareReal() throws IOException, IllegalStateException {
        PlayerLog.i(TAG, "prepareReal start" + getCurrentPlayInfoString());
        if (mCurrentPlayInfo != null) {
            mDecoders.setMinPts(mCurrentPlayInfo.mAudioMinPTS, mCurrentPlayInfo.mVideoMinPTS);
        }
        int videoWidth = 0;
        int videoHeight = 0;
        if (mDecoders.getVideoDecoder() != null) {
            if (mDecoders.getVideoDecoder() instanceof ISVVideoDecoder) {
                ISVVideoDecoder mISVVideoDecoder = (ISVVideoDecoder) mDecoders.getVideoDecoder();
                videoWidth = mISVVideoDecoder.getWidth();
                videoHeight = mISVVideoDecoder.getHeight();
                int rotateAngle = mISVVideoDecoder.getRotateAngle();
                // Any positive angle other than 180 swaps the sides, e.g. 1920x1080 at 90 becomes
                // 1080x1920 before the GL manager is sized; 0 and 180 keep them.
                if (rotateAngle > 0 && rotateAngle != 180) {
                    int swapTemp = videoWidth;
                    videoWidth = videoHeight;
                    videoHeight = swapTemp;
                }
                if (mSVPlayerGLManager != null) {
                    mSVPlayerGLManager.init(videoWidth, videoHeight, mSurfaceWidth, mSurfaceHeight, mFitMode, mFillModeDiffX, mFillModeDiffY, mCurSourceInfo.isSphereVideo, mCurSourceInfo.alphaVideoType);
                    mEventHandler.sendMessage(mEventHandler.obtainMessage(SVEventHandler.MEDIA_SET_VIDEO_SIZE, videoWidth, videoHeight));
                }
            }
        } else {
            PlayerLog.i(TAG, "prepareReal mDecoders.getVideoDecoder() ==null" + getCurrentPlayInfoString());
        }
        // A release that began during GL setup stops here before any decoding.
        if (mCurrentState == State.RELEASING) {
            return;
        }
        if (mDecoders.getVideoDecoder() != null) {
            // A positive saved seek position is honoured by seeking there; otherwise the first
            // frame is decoded with decodeFrame(true).
            if (null != mCurrentPlayInfo && mCurrentPlayInfo.mSeekPositionUs > 0) {
                mCurrentVideoPresentationTimeUs = mCurrentPlayInfo.mSeekPositionUs;
                if (PlayerLog.isDebug) {
                    PlayerLog.i("KuPlayerTagyyb_cache", "prepareReal seek:" + mCurrentPlayInfo.mSeekPositionUs +
                            "mCurrentVideoPresentationTimeUs=" + mCurrentVideoPresentationTimeUs);
                }

                if (mVideoFrameInfo == null)
                    mVideoFrameInfo = mDecoders.seekTo(mCurrentPlayInfo.mSeekPositionUs);
            } else {
                if (mVideoFrameInfo == null)
                    mVideoFrameInfo = mDecoders.decodeFrame(true);

                if (mDecoders.getVideoDecoder() != null && mDecoders.getVideoDecoder() instanceof SVVideoDecoder) {
                    if (((SVVideoDecoder) mDecoders.getVideoDecoder()).isH265BlackScreen()) {
                        if (mMediaPlayerCallback != null && mCurSourceInfo.h265Csd0Retry >= 1) {
                            mCurSourceInfo.h265Csd0Error = true;
                            mMediaPlayerCallback.onEventCallback(SVEventHandler.MEDIA_ERROR, mCurSourceInfo, PlayerErrorType.H265_BLACKSCREEN_ERROR, 0);
                            throw new IOException("detect h265 BlackScreen goto release");
                        }
                    }
                }
            }
            // The first frame ever obtained posts MEDIA_FRAME_DEMUX_START once, clearing any copy
            // still queued.
            if (mVideoFrameInfo != null) {
                if ((!mIsFrameDemuxStarted)) {
                    mIsFrameDemuxStarted = true;
                    if (mEventHandler != null) {
                        mEventHandler.removeMessages(SVEventHandler.MEDIA_FRAME_DEMUX_START);
                        mEventHandler.sendEmptyMessage(SVEventHandler.MEDIA_FRAME_DEMUX_START);
                    }
                }
            }
            // The first frame after prepare bypasses the clock check in renderVideoFrame.
            isShowVideoFrameImmediately = true;
        } else {
            if (mVideoFrameInfo == null) {
                mVideoFrameInfo = mDecoders.decodeFrame(false);
            }
        }


        if (mVideoFrameInfo != null) {
            if (PlayerLog.isDebug) {
                PlayerLog.i("KuPlayerTagyyb_cache", "prepareReal seek: " + "mVideoFrameInfo" +
                                ":ptsUs:" + mVideoFrameInfo.ptsUs + " mCurrentVideoPresentationTimeUs=" + mVideoFrameInfo.ptsUs
                );
            }
            // The presentation time follows the obtained frame, or becomes 0 when none was
            // produced.
            mCurrentVideoPresentationTimeUs = mVideoFrameInfo.ptsUs;
        } else {
            mCurrentVideoPresentationTimeUs = 0;
        }
        if (mVideoFrameInfo != null) {
            SVPlayerStatistics.reportResolution(1, getVideoWidth(), getVideoHeight(), mSurfaceWidth, mSurfaceHeight, mFitMode);
        }

        PlayerLog.i(TAG, "prepareReal success" + getCurrentPlayInfoString());
    }

    @Override
    public void setOnInfoListener(IVideoPlayer.OnInfoListener l) {
        if (mEventHandler != null) {
            mEventHandler.setOnInfoListener(l);
        }
    }

    /**
     * Starts the audio sink only if it is not already playing, then reapplies the stored volume,
     * unless none was ever set, and the current speed.
     */
    private void playAudio() {
        if (hasAudio()) {
            if (mAudioPlayback != null && !mAudioPlayback.isPlaying()) {
                mAudioPlayback.play();
                if (mVolume != Float.MIN_VALUE) {
                    mAudioPlayback.setVolume(mVolume);
                }
                mAudioPlayback.setPlaybackSpeed(mPlaybackSpeed);
            }
        }
    }

    @Override
    public void setClockPts(long ptsUs) {
    }

    /**
     * Feeds an external timestamp into the clock; while the clock reports itself external,
     * getCurrentPosition ignores the audio timestamp.
     */
    @Override
    public void setExternalPts(long externalPts) {
        mStandaloneMediaClock.updateExternalPts(externalPts);
    }


    /**
     * Shows, drops or holds back one frame based on the clock offset. An end-of-stream frame is
     * dismissed and cleared. A late frame (offset below -30,000) or a render rate above 45 drops
     * the frame unless four drops already happened in a row or the frame must show immediately, so
     * the fifth consecutive candidate is shown. A frame more than 30,000 ahead stays pending for
     * the next pass. A shown frame updates the position, counters and FPS statistics.
     */
    public void renderVideoFrame(FrameInfo frame) throws InterruptedException {
        if (PlayerLog.isDebug) {
            PlayerLog.i("KuPlayerTagyyb_cache", "renderVideoFrame000: mCurrentVideoPresentationTimeUs=" + mCurrentVideoPresentationTimeUs);
        }
        if (frame.endOfStream) {
            mVideoFrameInfo = null;
            mDecoders.getVideoDecoder().dismissFrame(frame);
            return;
        }

        long waitingTime = mStandaloneMediaClock.getOffsetFrom(frame.ptsUs);
        if (waitingTime < -MAX_RENDER_OFFSET_TIME || mApmRenderRate.calcuRealTimeRenderFps() > 45) {
            if (mDropCount < 4 && !isShowVideoFrameImmediately) {

                mVideoFrameInfo = null;
                mDropCount++;
                mDropFrameCount++;
                mFrameCount++;


                // A dropped frame still advances the position, so position getters and the
                // segment-end check move on without rendering.
                mCurrentVideoPresentationTimeUs = frame.ptsUs;

                mDecoders.getVideoDecoder().releaseFrame(frame);

                if (PlayerLog.isDebug) {
                    PlayerLog.e("KuPlayerTagyyb_cache", "renderVideoFrame: mDropFrameCount:" + mDropFrameCount +
                                    " mCurrentVideoPresentationTimeUs=" + mCurrentVideoPresentationTimeUs +
                                    " mFrameCount:" + mFrameCount + " waitingTime:" + waitingTime +
                                    " pts:" + frame.ptsUs
                    );
                }
                return;
            }
        }

        mDropCount = 0;

        if (waitingTime > MAX_RENDER_OFFSET_TIME && !isShowVideoFrameImmediately) {
            mWaitFrameCount++;
            if (PlayerConfigure.isDebug() && mWaitFrameCount % 500 == 0) {
                PlayerLog.i(TAG, "renderVideoFrame: mWaitFrameCount:" + mWaitFrameCount
                        + " mFrameCount:" + mFrameCount + " waitingTime:" + waitingTime
                );
            }

            // mVideoFrameInfo is left set, so loopInternal retries this frame instead of fetching
            // another.
            return;
        }


        mVideoFrameInfo = null;
        mCurrentVideoPresentationTimeUs = frame.ptsUs;
        if (PlayerLog.isDebug) {
            PlayerLog.i("KuPlayerTagyyb_cache", "renderVideoFrame222: mCurrentVideoPresentationTimeUs=" + mCurrentVideoPresentationTimeUs
            );
        }
        mDecoders.renderVideoFrame(frame, null);
        mDropCount = 0;
        mFrameCount++;
        // From here on frames wait for the clock until a prepare or seek sets the flag again.
        isShowVideoFrameImmediately = false;
        mApmRenderRate.increaseApmRenderCount();
        mStatisticFPS.calculateRenderFPS(mCurSourceInfo, mEventHandler);

    }

    @Override
    public boolean hasAudio() {
        return hasAudio;
    }

    /**
     * Throws from RELEASING on; otherwise true when a playback thread exists and the player is not
     * paused, whatever the decoders are doing.
     */
    public boolean isPlaying() {
        if (mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            State lastState = mCurrentState;
            setCurrentState(State.ERROR);
            PlayerLog.i(TAG, "MediaPlayer.isPlaying, currentState=" + mCurrentState + " so throw a exception!!");
            throw new IllegalStateException("isPlaying mCurrent: " + lastState);
        }
        return mPlaybackThread != null && !mPaused;
    }

    /**
     * Lazily read from the current extractor and cached; 0 means unknown and is retried on each
     * call, and reInitCounter resets the cache.
     */
    @Override
    public float getFrameRate() {
        if (mFrameRate <= 0 && mCurrentPlayInfo != null
                && mCurrentPlayInfo.mVideoExtractor != null) {
            mFrameRate = mCurrentPlayInfo.mVideoExtractor.getFrameRate();
        }
        return mFrameRate;
    }

    @Override
    public void setPlayerCallback(IPlayerCallback callback) {
        this.mPlayerCallback = callback;
    }

    @Override
    public boolean isError() {
        return isError;
    }

    /**
     * Filters errors per source index: only the first error of an index is passed on, e.g. a
     * second failure for index 3 is dropped until index 3 is prepared again. A format-context
     * failure still consumes the index. A null source is ignored.
     */
    private void dealError(int what, SourceInfo sourceInfo, int arg1, int arg2) {
        PlayerLog.e(TAG, "dealError what：" + what + " arg1: " + arg1 + " arg2:" + arg2);
        if (sourceInfo != null) {
            int index = sourceInfo.index;
            if (index == mPreErrorIndex) {
                return;
            }
            mPreErrorIndex = index;

            // A format-context failure is reported as a crash instead of as an error
            // event.
            if (PlayerErrorType.ERROR_CREATE_FORMAT_CONTEXT == arg1) {
                //创建demuxer失败不再回调，crash直接上报bugtree
                SVCrashUtils.getInstance().sendCrashToBugTree(new IOException("ERROR_CREATE_FORMAT_CONTEXT"), "S-error create format context ");
            } else {
                sendEventMessage(SVEventHandler.MEDIA_ERROR, sourceInfo, arg1, arg2);
            }
        }
    }

    /**
     * Returns true only when the current format is AV1 and the AV1 decoder error was sent. Any
     * exception while reading the format counts as not AV1.
     */
    private boolean notifyAv1DecoderErrorForBusinessIfNeeded(SourceInfo sourceInfo, int extra) {
        if (mMediaPlayerCallback == null || sourceInfo == null || mCurrentPlayInfo == null || mCurrentPlayInfo.mVideoFormat == null) {
            return false;
        }
        try {
            if (!mCurrentPlayInfo.mVideoFormat.containsKey(MediaFormat.KEY_MIME)) {
                return false;
            }
            if (!MineUtils.isAV1(mCurrentPlayInfo.mVideoFormat.getString(MediaFormat.KEY_MIME))) {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
        PlayerLog.i(TAG, "notifyAv1DecoderErrorForBusinessIfNeeded extra=" + extra + getCurrentPlayInfoString());
        mMediaPlayerCallback.onEventCallback(SVEventHandler.MEDIA_ERROR, sourceInfo, PlayerErrorType.CREATE_AV1_DECODER_ERROR, extra);
        return true;
    }

    /**
     * Copies the rotation into one reused SafeMatrix before handing it to the GL manager; nothing
     * is copied without a manager.
     */
    @Override
    public void setSphereViewAngle(float[] vecRotate, int angle) {
        if (mSVPlayerGLManager != null) {
            mSafeMatrix.copyFrom(vecRotate);
            mSVPlayerGLManager.setSphereViewAngle(mSafeMatrix, angle);
        }

    }

    @Override
    public void setEventUnCompleteCacheEofListener(OnUnCompleteCacheEofListener callback) {
        if (mEventHandler != null) {
            mEventHandler.setEventIncompleteCacheEofListener(callback);
            return;
        }
    }

    /**
     * Ignored once release has begun; otherwise the loader flushes.
     */
    @Override
    public void seekFlush() {
        PlayerLog.i(TAG,"seekFlush");
        if (this.mCurrentState == State.RELEASING || this.mCurrentState == State.RELEASED) {
            return;
        }
        if (mVideoLoad != null) {
            mVideoLoad.seekFlush();
        }
    }

    @Override
    public void resetSourceInfo(int index, SourceInfo sourceInfo) {
    }


    @Override
    public void setOnStoppedListener(IVideoPlayer.OnStoppedListener listener) {
        if (mEventHandler != null) {
            mEventHandler.setOnStoppedListener(listener);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(IVideoPlayer.OnBufferingUpdateListener l) {
        if (mEventHandler != null) {
            mEventHandler.setOnBufferingUpdateListener(l);
        }
    }

    @Override
    public void setKGAudioEffectProcessor(IKGAudioEffectProcessor effectProcessor) {
    }


    /**
     * Debug builds add the current play info to the player and view ids used in log lines.
     */
    @Override
    public String getCurrentPlayInfoString() {
        if (PlayerConfigure.isDebug()) {
            return " mSVPlayerViewId:" + mSVPlayerViewId + "  mKuPlayerID" + mKuPlayerID + (mCurrentPlayInfo != null ?
                    "  mCurPlayInfo:" + (mCurrentPlayInfo == null ? "" : mCurrentPlayInfo) : " ");
        } else {
            return " mSVPlayerViewId:" + mSVPlayerViewId + "  mKuPlayerID" + mKuPlayerID;
        }
    }

    /**
     * One pass of the playback loop. Passes stop when no play info is current or the state is
     * RELEASING, RELEASED, STOPPED or ERROR, which ends the PLAYBACK_LOOP chain. A pass renders
     * the pending frame, fetches a new one when none is pending and time allows, decodes audio
     * while a frame waits, moves the clock with audio, decodes ahead, and either posts completion
     * or schedules the next pass.
     */
    @Override
    public void loopInternal() throws IOException, InterruptedException {
        if (mCurrentPlayInfo == null || mCurrentState == State.RELEASING
                || mCurrentState == State.RELEASED || mCurrentState == State.STOPPED
                || mCurrentState == State.ERROR) {
            PlayerLog.e(TAG, "loopInternal mCurrentState:" + mCurrentState + getCurrentPlayInfoString());
            return;
        }
        long loopInnerStartTime = SystemClock.elapsedRealtime();
        long getOneFrameTime = 0;
        long decodeFramesTime = 0;
        long renderTime = 0;
        if (mVideoFrameInfo != null) {
            long time = SystemClock.elapsedRealtime();
            renderVideoFrame(mVideoFrameInfo);
            renderTime = SystemClock.elapsedRealtime() - time;
        } else {
            if (PlayerLog.isDebug) {
                PlayerLog.i("KuPlayerTagyyb_cache",": mVideoFrameInfo is null"
                );
            }
        }
        // A new frame is fetched only if the pending one was consumed and rendering stayed within
        // budget; while a frame is still waiting, the else branch decodes an audio frame instead
        // unless audio reached its end.
        if (renderTime < MAX_RENDER_VIDEO_TIME_MS && mVideoFrameInfo == null) {
            long time = SystemClock.elapsedRealtime();
            mVideoFrameInfo = mDecoders.getOneFrame(false);
            if (PlayerLog.isDebug && mVideoFrameInfo == null) {
                PlayerLog.i("KuPlayerTagyyb_cache"," after decoder mVideoFrameInfo is null" +
                        ",  mCurrentVideoPresentationTimeUs=" + mCurrentVideoPresentationTimeUs);
            }
            if (mVideoFrameInfo != null) {
                mVideoFrameInfo.sourceIndex = mCurrentPlayInfo.mSequenceIndex;
                float frameRate = getFrameRate();
                // When the decode FPS statistic reports a result, packet filtering is checked with
                // the mean of decode and render FPS, e.g. 30 and 24 give 27.
                if (mStatisticFPS.calculateDecodeFPS(mCurSourceInfo, mEventHandler, frameRate, mPlaybackSpeed)) {
                    AVpacketFilterUtils.checkVideoAVPacketFps(mCurrentPlayInfo, frameRate, mPlaybackSpeed, (mStatisticFPS.getDecodeFps() + mStatisticFPS.getRenderFps()) / 2);
                }
            }
            getOneFrameTime = SystemClock.elapsedRealtime() - time;
        } else if (mCurSourceInfo.isPlayAudio()) {
            if (!mDecoders.isAudioEOS()) {
                mDecoders.decodeAudioFrame();
            }
        }
        // While audio plays, a set audio timestamp pushes the clock forward through
        // startAtIncrase, keeping video timing tied to audio.
        if (mAudioPlayback != null && hasAudio() && mAudioPlayback.isPlaying()) {
            long time = mAudioPlayback.getCurrentPresentationTimeUs();
            if (time > AudioPlayback.PTS_NOT_SET) {
                mStandaloneMediaClock.startAtIncrase(time);
            }
        }
        if ((renderTime + getOneFrameTime) < MAX_RENDER_VIDEO_TIME_MS) {
            long time = SystemClock.elapsedRealtime();
            mDecoders.decodeFrames();
            decodeFramesTime = SystemClock.elapsedRealtime() - time;
        }

        // Completion ends the chain: no next pass is posted here, so playInternal must restart it.
        if (tryDealVideoConnectPoint()) {
            PlayerLog.i(TAG, "dealVideoConnectPoint   完成片段");
            mEventHandler.sendMessage(mEventHandler
                    .obtainMessage(SVEventHandler.MEDIA_PLAYBACK_COMPLETE, mCurSourceInfo));
            mLoopTime = SystemClock.elapsedRealtime();
            reInitCounter();
        } else {
            long delay = mPlayLoopInnerDelayTime;
            if (PlayerLog.isDebug) {
                PlayerLog.i("KuPlayerTagyyb_cache", "loopInternal: mPaused=" + mPaused);
            }
            // Paused passes post nothing. Otherwise the next pass comes after the 10 ms period
            // minus this pass's time, e.g. 4 ms of work gives a 6 ms delay, and an over-long pass
            // is followed immediately.
            if(!mPaused) {
                delay = mPlayLoopInnerDelayTime - (SystemClock.elapsedRealtime() - loopInnerStartTime);
                if (delay > 0) {
                    if (mPlaybackThread != null) {
                        if (PlayerLog.isDebug) {
                            PlayerLog.i("KuPlayerTagyyb_cache", "loopInternal: sendMessage PLAYBACK_LOOP" +
                                            " delay=" + delay
                            );
                        }
                        mPlaybackThread.sendEmptyMessageDelayed(PlaybackThread.PLAYBACK_LOOP, delay);
                    }
                } else {
                    if (mPlaybackThread != null) {
                        if (PlayerLog.isDebug) {
                            PlayerLog.i("KuPlayerTagyyb_cache", "loopInternal: sendMessage PLAYBACK_LOOP"
                            );
                        }
                        mPlaybackThread.sendEmptyMessageDelayed(PlaybackThread.PLAYBACK_LOOP, 0);
                    }
                }
            }
            if (PlayerConfigure.isDebug()) {
                mSb.setLength(0);
                mSb.append("loopInternal ");
                mSb.append(" loopTime:").append(SystemClock.elapsedRealtime() - mLoopTime);
                mSb.append(" loopInnerTime:").append(SystemClock.elapsedRealtime() - loopInnerStartTime);
                mSb.append(" getOneFrameTime:").append(getOneFrameTime);
                mSb.append(" decodeFramesTime:").append(decodeFramesTime);
                mSb.append(" renderTime:").append(renderTime);
                mSb.append(" frameCount:").append(mFrameCount);
                mSb.append(" dropFrameCount:").append(mDropFrameCount);
                mSb.append(" waitFrameCount:").append(mWaitFrameCount);
                mSb.append(" delayTime:").append(mPlayLoopInnerDelayTime);
                mSb.append(" delay:").append(delay);
                mSb.append(" mKuPlayerID:").append(mKuPlayerID);
                PlayerLog.i(TAG, mSb.toString());
                mLoopTime = SystemClock.elapsedRealtime();
            }
        }

    }


    /**
     * Performs a seek to a target in microseconds relative to the source start. The pending frame
     * is dismissed, the loop stopped and audio paused, then the decoders seek to start offset plus
     * target, e.g. a 5 s start and 2,000,000 give 7,000,000, and the position adopts the returned
     * frame's time. If another PLAYBACK_SEEK is already queued the rest is skipped, so only the
     * last seek of a burst completes.
     */
    @Override
    public void seekInternal(long msec) throws IOException, InterruptedException {
        PlayerLog.i(TAG, "seekInternal:" + msec);
        if (mPlaybackThread == null) {
            return;
        }
        PlayerLog.i(TAG, "seekInternal: "
                + "mDropFrameCount:" + mDropFrameCount
                + " mFrameCount:" + mFrameCount
                + " mWaitFrameCount:" + mWaitFrameCount
                + " mKuPlayerID:" + mKuPlayerID
        );
        if (mDecoders != null) {
            mDecoders.dismissVideoFirstFrame(mCurrentPlayInfo);
        }
        mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_LOOP);
        if (PlayerLog.isDebug) {
            PlayerLog.i("KuPlayerTagyyb_cache", "seekInternal: removeMessages PLAYBACK_LOOP" + (mCurSourceInfo != null ? mCurSourceInfo.mSourcePath : "")
            );
        }
        mPlaybackCompleted = false;
        if (null != mVideoFrameInfo) {
            if (mDecoders.getVideoDecoder() != null) {
                mDecoders.getVideoDecoder().dismissFrame(mVideoFrameInfo);
                mVideoFrameInfo = null;
            }
        }
        if (mAudioPlayback != null && hasAudio()) {
            mAudioPlayback.pause(true);
        }
        if (null != mCurSourceInfo) {
            mCurrentVideoPresentationTimeUs = (long) (mCurSourceInfo.mStartTimeS * 1000.0f * 1000) + msec;
            if (PlayerLog.isDebug) {
                PlayerLog.i("KuPlayerTagyyb_cache", "seekInternal: mCurrentVideoPresentationTimeUs="
                                + mCurrentVideoPresentationTimeUs
                );
            }
            mVideoFrameInfo = mDecoders.seekTo(mCurrentVideoPresentationTimeUs);
            if (null != mVideoFrameInfo) {
                if (PlayerLog.isDebug) {
                    PlayerLog.i("KuPlayerTagyyb_cache", "seekInternal: mVideoFrameInfo" +
                                    ":ptsUs:" + mVideoFrameInfo.ptsUs + " mCurrentVideoPresentationTimeUs=" + mVideoFrameInfo.ptsUs
                    );
                }
                mCurrentVideoPresentationTimeUs = mVideoFrameInfo.ptsUs;
                isShowVideoFrameImmediately = true;
            }
        }

        if (mPlaybackThread == null) {
            return;
        }
        if (!mPlaybackThread.hasMessages(PlaybackThread.PLAYBACK_SEEK)) {
            mSeeking = false;
            if (mDecoders.getVideoDecoder() != null) {
                if (mVideoFrameInfo == null) {
                    mVideoFrameInfo = mDecoders.decodeFrame(true);
                }
                // In PREPARED the found frame is rendered at once so even a paused player shows
                // the new position; in other states it stays pending and is shown on the next
                // render without waiting for the clock.
                if (mVideoFrameInfo != null) {
                    if (mCurrentState == State.PREPARED) {
                        mCurrentVideoPresentationTimeUs = mVideoFrameInfo.ptsUs;
                        if (PlayerLog.isDebug) {
                            PlayerLog.i("KuPlayerTagyyb_cache", "seekInternal121: mCurrentVideoPresentationTimeUs=" + mCurrentVideoPresentationTimeUs
                            );
                        }
                        mDecoders.getVideoDecoder().renderFrame(mVideoFrameInfo);
                        mVideoFrameInfo = null;
                    } else {
                        isShowVideoFrameImmediately = true;
                    }
                }
            }

            if (mCurSourceInfo != null && mCurSourceInfo.isPlayAudio()
                    && mCurrentPlayInfo != null && mCurrentPlayInfo.hasAudioTrack()) {
                // Audio sources restart the clock at the new position; an unset position
                // (Long.MIN_VALUE) counts as 0.
                long time = mCurrentVideoPresentationTimeUs == Long.MIN_VALUE ? 0 : mCurrentVideoPresentationTimeUs;
                // With a speed other than 1.0, the clock and the speed change also start at the
                // media time. For example, 3,000,000 us at 1.5x starts the clock at 3,000,000 us.
                if (mPlaybackSpeed != 1.0f) {
                    if (time >= 0) {
                        mStandaloneMediaClock.startAt(time);
                        mStandaloneMediaClock.setSpeedWithTime(mPlaybackSpeed, time);
                    }
                } else {
                    mStandaloneMediaClock.startAt(time);
                    mStandaloneMediaClock.setSpeedWithTime(mPlaybackSpeed, time);
                }
            }

            // MEDIA_SEEK_COMPLETE is posted before resuming; a player that is not paused continues
            // through playInternal, which restarts the clock and the loop.
            if (mEventHandler != null) {
                mEventHandler.sendEmptyMessage(SVEventHandler.MEDIA_SEEK_COMPLETE);
            }
            if (!mPaused) {
                playInternal();
            }
        }
    }

    /**
     * Logs each transition as ordinals together with the player id.
     */
    private void setCurrentState(State state) {
        PlayerLog.i(TAG, "currentState " + mCurrentState.ordinal() + " -> " + state.ordinal() + " mKuPlayerID:" + mKuPlayerID);
        mCurrentState = state;
    }

    /**
     * Resets frame, drop and wait counters, the cached frame rate and both FPS statistics, and
     * stops video packet dropping for the current play info; it runs whenever timing restarts,
     * such as on resume, pause, speed change, completion and source swap.
     */
    private void reInitCounter() {
        mFrameCount = 0;
        mDropCount = 0;
        mWaitFrameCount = 0;
        mDropFrameCount = 0;
        mFrameRate = 0;
        mApmRenderRate.reInit();
        mStatisticFPS.reInit();
        AVpacketFilterUtils.stopDropVideoAVPacket(mCurrentPlayInfo);
    }

    @Override
    public void setAudioMute(boolean isMute) {
        if (mAudioPlayback != null) {
            mAudioPlayback.setAudioMute(isMute);
        }
    }

    /**
     * Accepts speeds in (0, 3]: 0 and 3.5 are rejected, 3.0 is accepted. Ignored once release has
     * begun; otherwise handed to the playback thread.
     */
    @Override
    public void setPlaybackSpeed(float speed) {
        if (mCurrentState == State.RELEASING || mCurrentState == State.RELEASED) {
            PlayerLog.e(TAG, "setPlaybackSpeed: KuPlayer is release");
            return;
        }
        if (speed <= 0 || speed > 3) {
            PlayerLog.e(TAG, "speed must be (0.0f,3.0]");
            return;
        }
        if (mPlaybackThread != null) {
            mPlaybackThread.setPlaybackSpeed(speed);
        }

    }

    /**
     * Applies a speed: audio sink and clock are rebased at the audio position, or at the current
     * position without audio. With audio, a playing player reseeks to its current video position
     * to realign frames, and a paused one sets mSpeedChangedWhenPause so start() does it. Seek
     * failures are only printed. isPlaying() throws once release has begun.
     */
    @Override
    public void setPlaybackSpeedInternal(float speed) {
        mPlaybackSpeed = speed;
        if (hasAudio() && mAudioPlayback != null) {
            mAudioPlayback.setPlaybackSpeed(speed);
            mStandaloneMediaClock.setSpeedWithTime(speed, getInnerCurrentAudioPosition());

        } else {
            mStandaloneMediaClock.setSpeedWithTime(speed, getCurrentPosition());
        }
        PlayerLog.e(TAG, "setPlaybackSpeedInternal: mPlaybackSpeed:" + mPlaybackSpeed);
        reInitCounter();
        if (hasAudio() && mAudioPlayback != null) {
            if (isPlaying()) {
                try {
                    seekInternal(getInnerCurrentVideoPosition());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                mSpeedChangedWhenPause = true;
            }

        }
    }

    @Override
    public void setOnFirstFrameDemuxListener(IVideoPlayer.OnFirstFrameDemuxListener onFirstFrameDemuxListener) {

    }

    @Override
    public void setOnFirstFrameRenderListener(IVideoPlayer.OnFirstFrameRenderListener onFirstFrameRenderListener) {

    }

    @Override
    public void setOnSwapDecoderListener(ISwapDecoderListener onSwapDecoderListener) {
        if (mEventHandler != null) {
            mEventHandler.setSwapDecoderListener(onSwapDecoderListener);
            return;
        }
    }

    /**
     * The flag and field together let the loader bridge in prepareInternal skip forwarding when no
     * callback is set.
     */
    @Override
    public void setLoadSourceInfoCallback(ILoadSourceInfoCallback callback) {
        loadSourceInfoCallbackEmpty = callback == null;
        this.mLoadSourceInfoCallback = callback;
    }

    @Override
    public SourceInfo getCurSourceInfo() {
        return mCurSourceInfo;
    }

    /*
     * 切换下一个解码器
     */
    @Override
    public void playInternal(SourceInfo sourceInfo) {
        // mIsSwapingVideoDecoder blocks re-entry while a swap is under way; a null source is
        // ignored.
        if (mIsSwapingVideoDecoder || sourceInfo == null) {
            PlayerLog.e(TAG, "playInternal: mIsSwapingVideoDecoder:" + mIsSwapingVideoDecoder + " sourceInfo:" + sourceInfo);
            return;
        }
        //if the same sourceinfo,we don't need to call swap
        if (sourceInfo.equals(mCurSourceInfo)) {
            // Asking for the current source only restarts the decoders, without a swap or a new
            // loop.
            PlayerLog.e(TAG, "playInternal play the same sourceInfo return. sourceInfo:" + sourceInfo + " mCurSourceInfo:" + mCurSourceInfo);
            if (null != mDecoders) {
                mDecoders.start();
            }
            return;
        }

        // Statistics for the outgoing source are closed and a new loading-blocked measurement
        // begins before anything is torn down.
        mApmRenderRate.apmRenderRate(mCurSourceInfo, getFrameRate(), mPlaybackSpeed);
        mApmLoadingBlocked.endStatistics(mCurSourceInfo);

        mApmLoadingBlocked.start();
        reInitCounter();
        // The pending frame belongs to the outgoing decoder and is returned to it before that
        // decoder is removed.
        if (mVideoFrameInfo != null) {
            if (mDecoders.getVideoDecoder() != null) {
                mDecoders.getVideoDecoder().releaseFrame(mVideoFrameInfo);
                mVideoFrameInfo = null;
            }
        }
        // MEDIA_STOPED is posted with the outgoing source before mCurSourceInfo is cleared.
        if (mCurrentPlayInfo != null) {
            mEventHandler.sendMessage(mEventHandler
                    .obtainMessage(SVEventHandler.MEDIA_STOPED, mCurSourceInfo));
            if (mDecoders.getVideoDecoder() != null) {
                mDecoders.removeDecoder(mCurrentPlayInfo.mVideoDecoder);
            }
            if (mDecoders.getAudioDecoder() != null) {
                mDecoders.removeDecoder(mCurrentPlayInfo.mAudioDecoder);
            }
            mCurrentPlayInfo.release();
            mCurrentPlayInfo = null;
            mCurrentVideoPresentationTimeUs = 0L;
            mCurSourceInfo = null;
        }
        if (mDecoders != null) {
            mDecoders.start();
        }
        // The incoming play info must have been preloaded through prepareAsync(SourceInfo);
        // without one the method returns with nothing current and no loop scheduled.
        mNextPlayInfo = mVideoLoad.take(sourceInfo);
        if (mNextPlayInfo == null) {
            mIsSwapingVideoDecoder = false;
            return;
        }
        mIsSwapingVideoDecoder = true;
        PlayerLog.i(TAG, "start sourceInfo:" + sourceInfo + " mNextPlayInfo:" + mNextPlayInfo);
        if (mAudioPlayback != null && mAudioPlayback.isPlaying()) {
            mAudioPlayback.pause(true);
        }

        // On a successful swap the preloaded first frame becomes the pending frame, and the play
        // info's own reference to it is cleared, leaving the player as its only holder.
        if (mDecoders.swapVideoDecoder(mNextPlayInfo)) {
            PlayerLog.i(TAG, "start  swapVideoDecoder success: "
                    + " sourceInfo:" + sourceInfo + " mNextPlayInfo:" + mNextPlayInfo);
            mCurrentPlayInfo = mNextPlayInfo;
            mVideoFrameInfo = mCurrentPlayInfo.mFirstVideoFrameInfo;
            mCurrentPlayInfo.mFirstVideoFrameInfo = null;
            mCurrentVideoPresentationTimeUs = 0;
            mCurSourceInfo = sourceInfo;
            setHasAudio();
            mNextPlayInfo = null;
            // The audio sink is created lazily and reused across sources, while each source gets
            // its own audio decoder feeding it; if that decoder cannot be built, the sink
            // reference is set to null.
            if (mAudioPlayback == null && hasAudio()) {
                mAudioPlayback = new AudioPlayback();
            }
            if (mAudioPlayback != null && hasAudio()) {
                SVAudioDecoder audioDecoder = null;

                try {
                    audioDecoder = new SVAudioDecoder(mCurrentPlayInfo.mAudioExtractor,
                            mCurrentPlayInfo.mAudioTrackIndex, mAudioPlayback, mCurrentPlayInfo.useMediacodec,
                            mMediaPlayerCallback, mCurSourceInfo);
                    mCurrentPlayInfo.mAudioDecoder = audioDecoder;
                    mDecoders.addDecoder(audioDecoder);


                } catch (Exception e) {
                    PlayerLog.e(TAG, "cannot create audio decoder: " + e.getMessage());
                    mAudioPlayback = null;
                }
            }
            // Errors here do not release the player: IOException is only printed, and a state
            // error on hardware HEVC or AV1 asks the caller for another stream with arg2 5.
            try {
                prepareReal();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                if (mCurSourceInfo != null && mIsUseMediacodec && mCurrentPlayInfo != null && mCurrentPlayInfo.mVideoFormat != null && MineUtils.isH265(mCurrentPlayInfo.mVideoFormat.getString(MediaFormat.KEY_MIME))) {
                    PlayerLog.i(TAG, " prepareInternal: h265不能直接切换为软解，需要根据PlayerErrorType.CREATE_HEVC_DECODER_ERROR 回调 换264的url keyMime:" + mCurrentPlayInfo.mVideoFormat.getString(MediaFormat.KEY_MIME));
                    if (mMediaPlayerCallback != null) {
                        mMediaPlayerCallback.onEventCallback(SVEventHandler.MEDIA_ERROR, mCurSourceInfo, PlayerErrorType.CREATE_HEVC_DECODER_ERROR, 5);
                    }
                } else if (mCurSourceInfo != null && mIsUseMediacodec && mCurrentPlayInfo != null
                        && mCurrentPlayInfo.mVideoFormat != null
                        && MineUtils.isAV1(mCurrentPlayInfo.mVideoFormat.getString(MediaFormat.KEY_MIME))) {
                    PlayerLog.i(TAG, " playInternal prepareReal: AV1 硬解路径失败，需要根据PlayerErrorType.CREATE_AV1_DECODER_ERROR 回调换码流"
                            + " keyMime:" + mCurrentPlayInfo.mVideoFormat.getString(MediaFormat.KEY_MIME));
                    if (mMediaPlayerCallback != null) {
                        mMediaPlayerCallback.onEventCallback(SVEventHandler.MEDIA_ERROR, mCurSourceInfo, PlayerErrorType.CREATE_AV1_DECODER_ERROR, 5);
                    }
                }
                PlayerLog.e(TAG, "KV-playInternal failed: something is in a wrong state," + e.getMessage());
            }
            // The clock starts at the time prepareReal recorded from the first frame, or 0 when it
            // found none.
            mStandaloneMediaClock.startAt(mCurrentVideoPresentationTimeUs);

            if (mVideoFrameInfo != null) {
                PlayerLog.i(TAG, " playInternal: mVideoFrameInfo ptsUs:" + mVideoFrameInfo.ptsUs);
            }


            if (mCurrentPlayInfo != null && mCurrentPlayInfo.mVideoExtractor != null) {
                PlayerLog.i(TAG, " playInternal: mBitRate:" + mCurrentPlayInfo.mVideoExtractor.getBitRate());
            }
        }
        // Re-arming first render lets the GL manager fire its first-render callback again for the
        // new source.
        if (mSVPlayerGLManager != null) {
            mSVPlayerGLManager.setFirstRender(true);
        }

        // A fresh loop chain starts immediately; if the swap failed, mCurrentPlayInfo is null and
        // that pass returns at its first check.
        if (mPlaybackThread != null) {
            mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_LOOP);
            if (PlayerLog.isDebug) {
                PlayerLog.i("KuPlayerTagyyb_cache", "playInternal: " + (mCurSourceInfo != null ? mCurSourceInfo.mSourcePath : " sourceInfoUrl=" + sourceInfo.mSourcePath)
                );
            }
            reInitCounter();
            mPlaybackThread.sendEmptyMessageDelayed(PlaybackThread.PLAYBACK_LOOP,
                    0);
            playAudio();
        }
        mIsSwapingVideoDecoder = false;
    }

    /**
     * Audio counts as present only when the source asks for audio and its play info has an audio
     * track; start, loop, seek and speed logic all branch on this flag.
     */
    private void setHasAudio() {
        if (mCurSourceInfo != null && mCurSourceInfo.isPlayAudio() && mCurrentPlayInfo != null && mCurrentPlayInfo.hasAudioTrack()) {
            hasAudio = true;
        } else {
            hasAudio = false;
        }
    }

    @Override
    public void segmentEndInternal(int segmentIndex) {

    }

    @Override
    public void setOnReleaseListener(OnReleaseListener listener) {
        this.mOnReleaseListener = listener;
    }

}
