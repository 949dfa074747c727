/*
 * Plays one media source by driving video and audio decoders, a GL renderer and a standalone media
 * clock, with the work posted to a dedicated playback thread. Public calls check mCurrentState,
 * which runs IDLE → INITIALIZED (path setDataSource) → PREPARING → PREPARED, then on to RELEASING
 * and RELEASED through stop or release, or to ERROR. They then hand the request to
 * mPlaybackThread. The Internal methods do the work: prepareInternal builds decoders and decodes a
 * first frame, playInternal starts the clock, and loopInternal decodes and times frames against
 * that clock and reposts PLAYBACK_LOOP until paused or complete. Those steps share the pending
 * frame mVideoFrameInfo, the last shown pts and the seek flag and target, and events reach
 * listeners through mEventHandler on the main looper.
 */
package com.zaltatro.svplayer.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.svapm.SVPlayerStatistics;
import com.zaltatro.svapm.common.utils.DeviceInfoUtil;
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
import com.zaltatro.svplayer.media.player.codec.AudioPlayback;
import com.zaltatro.svplayer.media.player.codec.ILoadSourceInfoCallback;
import com.zaltatro.svplayer.media.player.codec.ISVDecoder;
import com.zaltatro.svplayer.media.player.codec.ISVVideoDecoder;
import com.zaltatro.svplayer.media.player.codec.SVAudioDecoder;
import com.zaltatro.svplayer.media.player.codec.SVDecoders;
import com.zaltatro.svplayer.media.player.codec.SVMediaDecoder;
import com.zaltatro.svplayer.media.player.codec.SVVideoDecoder;
import com.zaltatro.svplayer.media.player.codec.SVVideoLoad;
import com.zaltatro.svplayer.media.player.common.UriSource;
import com.zaltatro.svplayer.media.player.listener.OnFirstRenderListenr;
import com.zaltatro.svplayer.media.player.listener.OnFrameDemuxStartListener;
import com.zaltatro.svplayer.media.player.listener.OnGLStateListener;
import com.zaltatro.svplayer.media.player.listener.OnRenderStartListener;
import com.zaltatro.svplayer.media.player.listener.OnRenderUpdateListener;
import com.zaltatro.svplayer.media.player.listener.OnSeekListener;
import com.zaltatro.svplayer.media.player.listener.OnUnCompleteCacheEofListener;
import com.zaltatro.svplayer.media.player.listener.OnUpdateSurfaceListener;
import com.zaltatro.svplayer.media.player.listener.OnVideoSizeChangedListener;
import com.zaltatro.svplayer.media.player.statistic.ApmFirstFrameTime;
import com.zaltatro.svplayer.media.player.statistic.ApmLoadingBlocked;
import com.zaltatro.svplayer.media.utils.MineUtils;
import com.zaltatro.svplayer.videocache.DownLoadProgressListener;
import com.zaltatro.svplayer.api.PlayerErrorType;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("unused")
public class SVPlayer implements IVideoPlayer, IBasePlayer {

    /**
     * Half-width of the render window around the clock, compared with the clock offset in
     * renderVideoFrame. An offset below -30000 makes a frame a drop candidate, and one above 30000
     * makes it wait for a later loop tick.
     */
    private static final int MAX_RENDER_OFFSET_TIME = 30000;

    /**
     * Ordinal order matters: several guards compare ordinals. For example, ">= RELEASING" matches
     * RELEASING, RELEASED and ERROR together, and "> RELEASED" matches only ERROR.
     */
    public enum State {
        IDLE, INITIALIZED, PREPARING,
        PREPARED, STOPPED,RELEASING, RELEASED,ERROR
    }

    /**
     * Target period of one loopInternal tick in foreground play. The time already spent in the
     * tick is subtracted before the next PLAYBACK_LOOP is posted.
     */
    private static final long DEFAULT_PLAY_LOOP_INNER_TIME_MS= 10;
    /**
     * Shorter tick period for background play, where only audio is decoded and video frames are
     * released without being drawn.
     */
    private static final long DEFAULT_BACKGROUND_PLAY_LOOP_INNER_TIME_MS= 5;

    private Context mContext;
    private long mSVPlayerViewId = -1;
    /**
     * Replaced by hashCode() in the constructor. It is used in log lines and in the playback
     * thread's name.
     */
    public long mSVPlayerID = System.currentTimeMillis();
    private SourceInfo mSourceInfo;
    private DataSource mDataSource;
    private boolean mSeekInTime = true;
    private String mVideoSourcePath = "";
    private Surface mSurface = null;
    private PlaybackThread mPlaybackThread = null;
    private long mLastPlayPosiong = 0;
    private boolean mSeeking = false;
    private SVEventHandler mEventHandler = null;
    private AudioPlayback mAudioPlayback = null;

    private SVDecoders mDecoders = null;
    /**
     * Set by dealError and by the prepare failure paths, and cleared again by setDataSource and
     * prepareAsync. While it is set, dealError ignores any further errors, so only the first error
     * is reported.
     */
    private volatile boolean isError = false;
    /**
     * prepare() waits on this lock and prepareInternal notifies it at the end. This makes the
     * synchronous prepare return after the decoders are built, whether preparation succeeded or
     * not.
     */
    private Object mSyncPrepareLock = new Object();
    private Object mReleaseSyncLock = new Object();
    private SVPlayerGLManager mSVPlayerGLManager = null;

    private long mRenderSleepCnt = 0;

    private int mSurfaceWidth = 0, mSurfaceHeight = 0;
    /**
     * Fit mode passed to the GL manager's init in prepareReal. setSurface overwrites it.
     */
    private int mFitMode = 3;
    private float mFillModeDiffX = 0, mFillModeDiffY = 0;
    private int mPrepareLoadIndex = 0;
    /**
     * True for the first frame after prepare, seek or a restart from completion. That frame is
     * exempt from the drop and wait windows in renderVideoFrame, so a picture always shows.
     */
    private boolean isFristVideoFrame = true;

    /**
     * Each flag makes loopInternal post its capture-bitmap info event only once per prepare.
     * prepareInternal clears all four at its end.
     */
    private boolean mSendFirstBitmap = false;
    private boolean mSendLastBitmap = false;
    private boolean mSendFirstGLBitmap = false;
    private boolean mSendLastGLBitmap = false;

    private IPlayerCallback mPlayerCallback;
    private boolean mPaused = false;
    IMediaSource mMediaSource = null;
    PlayInfo mCurrentPlayInfo, mNextPlayInfo;
    SVVideoLoad mVideoLoad;
    private int mCurrentIndex = 0;
    /**
     * Float.MIN_VALUE marks "no volume set yet". Only a value set through setVolumeInternal is
     * applied to the AudioPlayback that prepareInternal creates.
     */
    private float mVolume = Float.MIN_VALUE;
    private String mLyricFilePath = null;
    private boolean mIsUseMediacodec = true;
    private float mPlaybackSpeed = 1.0f;

    /**
     * Render statistics. reInitCounter zeroes all four on play, pause, seek and speed change.
     * mDropCount counts consecutive late frames and caps them at 4 per run.
     */
    private int mFrameCount = 0;
    private int mWaitFrameCount = 0;
    private int mDropCount = 0;
    private int mDropFrameCount = 0;
    private boolean isSendFpsMessage = false;
    private long CHECK_SEGMENT_OFFSET_MS = 800;
    /**
     * Volatile because it is read and written from both the caller's thread and the playback
     * thread. setCurrentState is its only writer.
     */
    private volatile State mCurrentState;

    private boolean mReleasing = false;
    private IKGAudioEffectProcessor mKGAudioEffectProcessor = null;
    /**
     * Pts of the last frame shown or dropped. Long.MIN_VALUE means nothing has been shown yet, and
     * callers then treat the start time as 0.
     */
    private long mCurrentVideoPresentationTimeUs = Long.MIN_VALUE;
    /**
     * Master clock for video timing. It is restarted on play, seek and speed change, and fed the
     * audio pts while audio plays.
     */
    private StandaloneMediaClock mStandaloneMediaClock;
    /**
     * A decoded frame not yet drawn. While it is non-null, loopInternal decodes no new video. It
     * must be rendered, released or dismissed before it is replaced.
     */
    private FrameInfo mVideoFrameInfo;
    /**
     * Cached result of getDurationUs. 0 means it has not been computed yet, and setDataSource
     * resets it.
     */
    private long mDuration = 0;
    private long mAudioDuration = 0;
    /**
     * Cached frame rate. 0 makes getFrameRate re-read it from the video extractor, and
     * reInitCounter clears it.
     */
    private float mFrameRate = 0;
    /**
     * Set by the first sendFrameDemuxStart and not cleared anywhere in this class, so the
     * demux-start event fires once per player.
     */
    private boolean mIsFrameDemuxStarted;
    /**
     * Target of the latest seek. getCurrentPosition reports it while mSeeking is set, and
     * prepareInternal applies it when a seek was requested before preparation.
     */
    private long mSeekTargetTime;
    /**
     * Set when tryDealVideoConnectPoint detects the end. playInternal then rewinds the decoders to
     * 0 before playing again.
     */
    private boolean mPlaybackCompleted;
    private long lastCurrentAudioPTS;

    private OnReleaseListener mOnReleaseListener;
    private StatisticFPS mStatisticFPS;
    private ApmRenderRate mApmRenderRate;
    private ApmLoadingBlocked mApmLoadingBlocked ;
    private ApmFirstFrameTime mApmFirstFrameTime;
    StringBuilder mSb = new StringBuilder();

    /**
     * Records a speed change made while paused. start() then restarts the clock at the current
     * position with the new speed.
     */
    private boolean mSpeedChangedWhenPause = false;
    /**
     * In background play the loop decodes audio only, releases any video frame without drawing it,
     * and detects completion from audio position.
     */
    boolean isBackgroundPlay = false;
    private long lastStartTime = - 1;
    /**
     * Audio position in ms from the previous background tick, used to detect a position that has
     * stopped moving near the end.
     */
    long lastPtsMs = 0;
    private boolean mIsSwapingVideoDecoder = false;
    private static final String TAG = "SVPlayerTag";

    /**
     * The event handler is bound to the main looper, so listener callbacks run on the main thread.
     * Only the application context is kept, so the player doesn't hold an Activity.
     */
    public SVPlayer(Context context) {
        this.mSVPlayerID = hashCode();
        mReleasing = false;
        mPlaybackThread = null;
        this.mEventHandler = new SVEventHandler(SVPlayer.this, Looper.getMainLooper());
        mStandaloneMediaClock = new StandaloneMediaClock();
        mCurrentState = State.IDLE;
        this.mContext = context.getApplicationContext();
        mStatisticFPS = new StatisticFPS();
        mApmRenderRate = new ApmRenderRate();
        mApmLoadingBlocked = new ApmLoadingBlocked();
        mApmFirstFrameTime = new ApmFirstFrameTime();
    }

    @Override
    public void setDataSource(String path, boolean isCache) throws IllegalStateException {
        // Same as the three-argument form with no source hash.
        setDataSource(path, null, isCache);
    }

    @Override
    public void setDataSource(String path, String sourceHash, boolean isCache) throws IllegalStateException {
        if (mCurrentState != State.IDLE) {
            throw new IllegalStateException();
        }

        this.mVideoSourcePath = path;
        mPrepareLoadIndex = 0;
        if (mSourceInfo == null) {
            mSourceInfo = new SourceInfo();
        }
        mSourceInfo.mSourcePath = path;
        mSourceInfo.mSourceHash = sourceHash;
        mSourceInfo.mSourceParam = null;
        mSourceInfo.index = 0;
        PlayerLog.i(TAG, "setDataSource" + " mSVPlayerID:" + mSVPlayerID + " " + path + " " + sourceHash);
        mMediaSource = new UriSource(mContext, mSourceInfo, isCache, mMediaPlayerCallback);
        mDuration = 0;
        mAudioDuration = 0;
        isError = false;
        setCurrentState(State.INITIALIZED);
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        this.mDataSource = dataSource;
        if (mSourceInfo == null) {
            mSourceInfo = new SourceInfo();
        }
        mSourceInfo.setDecoderType(dataSource.getDecoderType());
        mSourceInfo.setModuleId(dataSource.getModuleId());
        mSourceInfo.setUseFreeFlow(dataSource.isUseFreeFlow());
        mSourceInfo.isSphereVideo = dataSource.isSphereVideo();
        mSourceInfo.loopTimes = dataSource.getLoopTimes();
        mSourceInfo.alphaVideoType = dataSource.getAlphaVideoType();
        mSourceInfo.useMediaExtractor = dataSource.isUseMediaExtractor();
        mSourceInfo.mSourceHash = dataSource.getHash();
        mSourceInfo.mSourceParam = dataSource.getExtraParam();
        mSourceInfo.userNewPlayMode = dataSource.userNewPlayMode;
        mSourceInfo.h265Csd0Mode = dataSource.h265Csd0Mode;
        mSourceInfo.h265Csd0Retry = dataSource.h265Csd0Retry;
        if(dataSource.userNewPlayMode && dataSource.startMs > 0) {
            mSourceInfo.mStartTimeS = (float) (dataSource.startMs / 1000.0);
        }
        mDuration = 0;
        mAudioDuration = 0;
        isError = false;
        // First-frame timing starts here and records whether the source was already in the
        // download cache. The first-render callback in prepareInternal ends the timing.
        mApmFirstFrameTime.startStatistic(dataSource.getModuleId(),
                MediaDownload.getProxy().isCached(dataSource.getPath(), dataSource.getHash()));
        if (this.mDataSource != null) {
            PlayerLog.i(TAG, "tongji setDataSource后" + " mDataSource:" + mDataSource + " mSourceInfo:" + mSourceInfo);
        }
    }

    /**
     * List-based and SourceInfo-based sources, sphere view angles, source resets and segment ends
     * do nothing in this player.
     */
    @Override
    public void setDataSource(SourceInfo sourceInfo, long startFromUs) {

    }

    @Override
    public void setDataSource(List<SourceInfo> list, long startFromUs) throws IllegalStateException {

    }

    @Override
    public void setSphereViewAngle(float[] viewAngles, int totalAngles) {
    }

    @Override
    public void resetSourceInfo(int index, SourceInfo sourceInfo) {

    }

    @Override
    public void segmentEndInternal(int index) {

    }

    /**
     * Scales the position by 1000 into the decoders' time base, e.g. 1500 → 1,500,000. The long
     * stores the product without int overflow.
     */
    @Override
    public void seekTo(int position) {
        seekTo((long) position * 1000);
    }

    @Override
    public void seekTo(int position, int flag) {
        // The flag argument is ignored and seeks behave like seekTo(int).
        seekTo((long) position * 1000);
    }

    private void seekTo(long position) {

        if (mCurrentState.ordinal() < State.PREPARED.ordinal() && mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            final State curState = mCurrentState;
            setCurrentState(State.ERROR);
            throw new IllegalStateException("seekTo mCurrentState:" + curState);
        }
        this.mSeeking = true;
        PlayerLog.i(TAG, "seekTo " + position + getCurrentPlayInfoString());
        if (mEventHandler != null) {
            mEventHandler.sendEmptyMessage(SVEventHandler.MEDIA_SEEK_START);
        }
        mSeekTargetTime = position;

        // a seek to 0 before audio has started keeps the already shown video position
        if (mSeekTargetTime == 0 && null != mAudioPlayback &&
                mAudioPlayback.getCurrentPresentationTimeUs() == AudioPlayback.PTS_NOT_SET
                && !isPlaying() && mCurrentVideoPresentationTimeUs != Long.MIN_VALUE && !mPlaybackCompleted) {
            mSeekTargetTime = mCurrentVideoPresentationTimeUs;
        }

        // With no playback thread yet, the target stays in mSeekTargetTime and prepareInternal
        // seeks to it after building the decoders.
        if (this.mPlaybackThread != null) {
            this.mPlaybackThread.seekTo(mSeekTargetTime);
        }
    }

    @Override
    public int getPlayState() {
        return 0;
    }

    @Override
    public void pauseInternalAudio() {
        if (mAudioPlayback != null) {
            mAudioPlayback.pause();
        }
    }

    public void pauseInternal(boolean delay) {
        // Stops the loop first so no frame is drawn after the pause. With delay, audio pauses only
        // once the queued and buffered audio has played out.
        if (null == mPlaybackThread) {
            return;
        }
        mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_LOOP);

        long videoDecodingPts=mDecoders.getCurrentVideoDecodingPTS();
        if(PlayerConfigure.isDebug()&&mAudioPlayback!=null){
            PlayerLog.i(TAG, "pauseInternal"+" pts videoDecodingPts:" + videoDecodingPts+" mMediaTime:"+
                    mStandaloneMediaClock.mAudioTime+" videoPts:"+mCurrentVideoPresentationTimeUs+" "+"audioPts:"+mAudioPlayback.getCurrentPresentationTimeUs());

        }
        if (null != mAudioPlayback) {
            if (delay) {
                // Buffered time converted from microseconds plus 1, e.g. 40000 + 60000 → 100 + 1 =
                // 101. The +1 keeps the delay positive even when both buffers are empty.
                // playInternal cancels this message if playback resumes first.
                long delayPauseTime = (mAudioPlayback.getQueueBufferTimeUs() + mAudioPlayback.getPlaybackBufferTimeUs()) / 1000 + 1;
                mPlaybackThread.sendEmptyMessageDelayed(PlaybackThread.PLAYBACK_PAUSE_AUDIO, delayPauseTime);
            } else {
                mAudioPlayback.pause(false);
            }
        }
    }

    @Override
    public void pause() {
        if (mCurrentState != State.PREPARED) {
            State curState = mCurrentState;
            setCurrentState(State.ERROR);
            PlayerLog.i(TAG, "EditPlayer pause, currentState=" + mCurrentState + ", PREPARED state is needed, so throw a exception!!");
            throw new IllegalStateException("pause mCurrentState:" + curState);
        }
        PlayerLog.i(TAG, "pause " + getCurrentPlayInfoString());
        mPaused = true;
        if (mPlaybackThread != null) {
            mPlaybackThread.pause();
        }
    }

    @Override
    public void pauseInternal() {
        reInitCounter();
        pauseInternal(false);
    }

    @Override
    public void setVolumeInternal(float volume) {
        this.mVolume = volume;

        if (null != mAudioPlayback) {
            mAudioPlayback.setVolume(volume);
        }
    }

    @Override
    @Deprecated
    public void playInternal(SourceInfo sourceInfo) {

    }

    @Override
    @Deprecated
    public void stopInternal(PlayInfo playInfo) {

    }

    @Override
    public void setPlaybackSpeedInternal(float speed) {
        PlayerLog.i(TAG, "setPlaybackSpeed: speed:" + speed);
        if (mPlaybackSpeed != speed) {
            mPlaybackSpeed = speed;
            if (mAudioPlayback != null) {
                PlayerLog.i(TAG, "setPlaybackSpeed:"+"111 speed:" + speed);
                mAudioPlayback.setPlaybackSpeedSmooth(mPlaybackSpeed);
            }
            reInitCounter();
            if (isPlaying()) {
                long currentTime = 0;
                if (mAudioPlayback != null) {
                    currentTime = getInnerCurrentAudioPosition();
                } else {
                    currentTime = getCurrentPosition();
                }
                mStandaloneMediaClock.startAt(currentTime);
                mStandaloneMediaClock.setSpeedWithTime(mPlaybackSpeed, currentTime);
            }else{
                mSpeedChangedWhenPause = true;
            }
        }
    }

    @Override
    public void setLoadSourceInfoCallback(ILoadSourceInfoCallback callback) {

    }

    /**
     * Posts a one-frame render when paused. The GL manager's surface-update listener calls this so
     * that a new surface shows a picture without resuming.
     */
    public void forceRenderOneFrameWhenPause() {
        if (!isPlaying() && mPlaybackThread != null) {
            mPlaybackThread.sendEmptyMessageDelayed(PlaybackThread.PLAYBACK_FORCE_RENDER_ONE_FRAME, 0);
        }
    }

    @Override
    public void forceRenderOneFrameWhenPauseInternal() {
        if (mDecoders != null && mCurrentState.ordinal() == State.PREPARED.ordinal()) {
            try {
                FrameInfo frameInfo = mDecoders.decodeFrame(true);
                mDecoders.renderVideoFrame(frameInfo, null);
            } catch (IllegalStateException e) {
                PlayerLog.e(TAG, "forceRenderOneFrameWhenPause: IllegalStateException" + e
                        + " mCurrentState=" + (mCurrentState != null ? mCurrentState.ordinal() : 0));
            }
        }
    }

    @Override
    public void setVolume(float volume) {

        if (mCurrentState == State.RELEASING || mCurrentState == State.RELEASED) {
            PlayerLog.e(TAG, "setVolume: SVPlayer is release");
            return;
        }
        if (null != mPlaybackThread) {
            mPlaybackThread.setVolume(volume);
        }
    }

    @Override
    public void setAudioMute(boolean isUseVolumeTrackAditQueue) {
        if (mAudioPlayback != null) {
            mAudioPlayback.setAudioMute(isUseVolumeTrackAditQueue);
        }
    }

    @Override
    public int getVideoWidth() {
        if (mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            final State curState = mCurrentState;
            setCurrentState(State.ERROR);
            throw new IllegalStateException("getVideoWidth mCurrentState:" + curState);
        }
        if (mCurrentPlayInfo == null) {
            return 0;
        }

        return mCurrentPlayInfo.mVideoFormat != null ? mCurrentPlayInfo.mVideoFormat
                .getInteger(MediaFormat.KEY_WIDTH) : 0;
    }

    @Override
    public int getVideoHeight() {
        if (mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            final State curState = mCurrentState;
            setCurrentState(State.ERROR);
            throw new IllegalStateException("getVideoHeight mCurrentState:" + curState);
        }
        if (mCurrentPlayInfo == null) {
            return 0;
        }

        return mCurrentPlayInfo.mVideoFormat != null ? mCurrentPlayInfo.mVideoFormat
                .getInteger(MediaFormat.KEY_HEIGHT) : 0;
    }


    @Override
    public void onSurfaceTextureSizeChanged(int width, int height) {
    }

    @Override
    public boolean hasAudio() {
        if (mCurrentState.ordinal() >= State.PREPARED.ordinal() && mCurrentPlayInfo != null && mCurrentPlayInfo.hasAudioTrack()) {
            return true;
        }
        return false;
    }

    @Override
    public int getVideoRotation() {
        try {
            int rotation = 0;
            if (null != mCurrentPlayInfo && null != mCurrentPlayInfo.mVideoFormat
                    && mCurrentPlayInfo.mVideoFormat.containsKey("rotation-degrees")) {
                rotation = mCurrentPlayInfo.mVideoFormat.getInteger("rotation-degrees");
            }
            rotation = rotation < 0 ? rotation + 360 : rotation;
            return rotation % 360;
        } catch (Exception ex) {
            PlayerLog.e(TAG, "get rotation-degrees fail");
            return 0;
        }
    }

    @Override
    public SourceInfo getCurSourceInfo() {
        return mSourceInfo;
    }

    public boolean isPlaying() {
        // In RELEASING, RELEASED or ERROR it switches to ERROR and returns false instead of
        // throwing. Otherwise "playing" means a playback thread exists and pause wasn't requested,
        // not that frames are being drawn.
        if (mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            setCurrentState(State.ERROR);
            PlayerLog.e(TAG, "MediaPlayer.isPlaying, currentState=" + mCurrentState + " so throw a exception!!");
            return false;
        }
        return mPlaybackThread != null && !mPaused;
    }

    @Override
    public int getCurrentVideoIndex() {
        if (this.mCurrentState.ordinal() > State.RELEASING.ordinal()) {
            State curState = mCurrentState;
            setCurrentState(State.ERROR);
            throw new IllegalStateException("getCurrentPosition mCurrentState:" + curState);
        }
        if (mCurrentPlayInfo == null) {
            return 0;
        }
        return mCurrentPlayInfo.mSequenceIndex;
    }

    @Override
    public long getCurrentPosition() {
        if (this.mCurrentState.ordinal() > State.RELEASED.ordinal()) {
            State curState = mCurrentState;
            setCurrentState(State.ERROR);
            PlayerLog.e(TAG, "getCurrentPosition mCurrentState:" + curState);
            return 0;
        }
        if (this.mCurrentState.ordinal() == State.RELEASING.ordinal()) {
            return mCurrentVideoPresentationTimeUs;
        }
        if (this.mSeeking) {
            long time=mSeekTargetTime;
            return time;
        }
        long ptsMs = 0;
        if (mAudioPlayback != null && !mStandaloneMediaClock.isExternalClock()) {
            ptsMs = (long) (mAudioPlayback.getCurrentPresentationTimeUs() * mPlaybackSpeed);
        }
        ptsMs = Math.max(ptsMs, mCurrentVideoPresentationTimeUs);

        return ptsMs > 0 ? ptsMs : 0;
    }

    private long getInnerCurrentVideoPosition() {

        if (this.mCurrentState.ordinal() > State.RELEASED.ordinal()) {
            State curState = mCurrentState;
            setCurrentState(State.ERROR);
            PlayerLog.e(TAG, "getCurrentPosition mCurrentState:" + curState);
            return 0;
        }
        if (this.mCurrentState.ordinal() == State.RELEASING.ordinal()) {
            return mCurrentVideoPresentationTimeUs;
        }
        if (this.mSeeking) {
            return mSeekTargetTime;
        }
        return mCurrentVideoPresentationTimeUs;
    }

    public long getInnerCurrentAudioPosition() {
        // Unscaled audio pts, floored at 0, or the seek target while seeking. From RELEASING
        // onward it switches to ERROR and returns 0.
        if (this.mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            State curState = mCurrentState;
            setCurrentState(State.ERROR);
            PlayerLog.e(TAG, "getInnerCurrentAudioPosition mCurrentState:" + curState);
            return 0;
        }

        if (this.mSeeking) {
            return mSeekTargetTime;
        }
        long ptsMs = 0;
        if (mAudioPlayback != null) {
            ptsMs = mAudioPlayback.getCurrentPresentationTimeUs();
        }
        return ptsMs > 0 ? ptsMs : 0;
    }

    @Override
    public long getDuration() {
        return getDurationUs() / 1000;
    }

    private long getAudioDurationUs() {
        // Returns the audio track's duration and caches it in mAudioDuration. It returns 0 without
        // an audio track or a duration key, and setDataSource clears the cache.
        if (this.mCurrentState.ordinal() <= State.PREPARING.ordinal()
                && this.mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            State curState = mCurrentState;
            setCurrentState(State.ERROR);
            throw new IllegalStateException("getDurationUs mCurrentState:" + curState);
        }
        if (null == mCurrentPlayInfo) {
            return 0;
        }

        if (mAudioDuration > 0) {
            return mAudioDuration;
        }
        if (-1 != mCurrentPlayInfo.mAudioTrackIndex && mCurrentPlayInfo.mAudioFormat != null && mCurrentPlayInfo.mAudioFormat.containsKey(MediaFormat.KEY_DURATION)) {
            mAudioDuration = mCurrentPlayInfo.mAudioFormat.getLong(MediaFormat.KEY_DURATION);
        }
        return mAudioDuration;
    }

    public long getDurationUs() {
        // Takes the longer of the video and audio track durations, and caches the audio one on the
        // way. It falls back to the play info's video duration when neither is known. For example,
        // video 10,010,000 and audio 10,050,000 give 10,050,000. The result is cached until
        // setDataSource.
        if (this.mCurrentState.ordinal() <= State.PREPARING.ordinal()
                && this.mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            State curState = mCurrentState;
            setCurrentState(State.ERROR);
            throw new IllegalStateException("getDurationUs mCurrentState:" + curState);
        }
        if (null == mCurrentPlayInfo) {
            return 0;
        }

        if (mDuration > 0) {
            return mDuration;
        }
        long videoDuration = 0;
        long audioDuration = 0;
        if (-1 != mCurrentPlayInfo.mVideoTrackIndex && mCurrentPlayInfo.mVideoFormat != null && mCurrentPlayInfo.mVideoFormat.containsKey(MediaFormat.KEY_DURATION)) {
            videoDuration = mCurrentPlayInfo.mVideoFormat.getLong(MediaFormat.KEY_DURATION);
        }

        if (-1 != mCurrentPlayInfo.mAudioTrackIndex && mCurrentPlayInfo.mAudioFormat != null && mCurrentPlayInfo.mAudioFormat.containsKey(MediaFormat.KEY_DURATION)) {
            audioDuration = mCurrentPlayInfo.mAudioFormat.getLong(MediaFormat.KEY_DURATION);
            mAudioDuration = audioDuration;
        }
        mDuration = videoDuration > audioDuration ? videoDuration : audioDuration;

        if (mDuration <= 0) {
            mDuration = mCurrentPlayInfo.mVideoDuration;
        }
        return mDuration;
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        if (mEventHandler != null) {
            mEventHandler.setOnPreparedListener(listener);
        }
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        if (mEventHandler != null) {
            mEventHandler.setOnCompletionListener(listener);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (mEventHandler != null) {
            mEventHandler.setOnBufferingUpdateListener(listener);
        }
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        if (mEventHandler != null) {
            mEventHandler.setOnSeekCompleteListener(listener);
        }
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        if (mEventHandler != null) {
            mEventHandler.setOnErrorListener(listener);
        }
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        if (mEventHandler != null) {
            mEventHandler.setOnInfoListener(listener);
        }
    }

    @Override
    public void setOnFirstFrameRenderListener(OnFirstFrameRenderListener listener) {

    }

    @Override
    public void setOnFirstFrameDemuxListener(OnFirstFrameDemuxListener listener) {

    }

    @Override
    public void setOnFrameDemuxStartListener(OnFrameDemuxStartListener listener) {
        if (mEventHandler != null) {
            mEventHandler.setOnFrameDemuxStartListener(listener);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (mEventHandler != null) {
            mEventHandler.setOnVideoSizeChangedListener(listener);
        }
    }

    @Override
    public void setOnSeekListener(OnSeekListener listener) {
        if (mEventHandler != null) {
            mEventHandler.setOnSeekListener(listener);
        }
    }

    @Override
    public void setOnRenderStartListener(OnRenderStartListener listener) {
        if (mEventHandler != null) {
            mEventHandler.setOnRenderStartListener(listener);
        }
    }

    @Override
    public void setOnRenderUpdateListener(OnRenderUpdateListener listener) {

    }

    @Override
    public void setOnStoppedListener(OnStoppedListener listener) {
        if (mEventHandler != null) {
            mEventHandler.setOnStoppedListener(listener);
        }
    }

    @Override
    public void setOnSwapDecoderListener(ISwapDecoderListener listener) {
        if (mEventHandler != null) {
            mEventHandler.setSwapDecoderListener(listener);
        }
    }

    @Override
    public void setOnReleaseListener(OnReleaseListener listener) {
        this.mOnReleaseListener = listener;
    }

    @Override
    public void setEventUnCompleteCacheEofListener(OnUnCompleteCacheEofListener listener) {
        if (mEventHandler != null) {
            mEventHandler.setEventIncompleteCacheEofListener(listener);
        }
    }

    public void reset() {
        // stop() always ends in release(). Forcing IDLE afterwards lets setDataSource be called
        // again.
        stop();
        setCurrentState(State.IDLE);
    }

    @Override
    public void start() {
        PlayerLog.i(TAG, "EditPlayer start" + getCurrentPlayInfoString());
        if (mCurrentState != State.PREPARED) {
            State curState = mCurrentState;
            setCurrentState(State.ERROR);
            PlayerLog.i(TAG, "EditPlayer start, currentState= " + curState + ", PREPARED State is needed, so throw a exception");
            throw new IllegalStateException("start mCurrentState:" + curState);
        }
        mPaused = false;
        if (mPlaybackThread != null) {
            PlayerLog.i(TAG, "EditPlayer mPlaybackThread start" + getCurrentPlayInfoString());
            if (mSpeedChangedWhenPause) {
                mSpeedChangedWhenPause = false;
                long currentTime = 0;
                if (mAudioPlayback != null) {
                    currentTime = getInnerCurrentAudioPosition();
                } else {
                    currentTime = getCurrentPosition();
                }
                mStandaloneMediaClock.startAt(currentTime);
                mStandaloneMediaClock.setSpeedWithTime(mPlaybackSpeed, currentTime);
            }
            mPlaybackThread.play();
        }
    }

    public void stopInternal() {
        // Used on completion: the loop stops, and the audio is paused and stopped. The decoders
        // are left as they are.
        if (mPlaybackThread != null) {
            mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_LOOP);
        }
        if (mAudioPlayback != null) {
            mAudioPlayback.pause();
            mAudioPlayback.stop();
        }
    }

    @Override
    public void stop() {
        mPlaybackSpeed = 1.0f;
        PlayerLog.i(TAG, "stop " + getCurrentPlayInfoString());
        if (this.mDecoders != null) {
            this.mDecoders.stop();
        }
        if (mCurrentState != State.RELEASING && mCurrentState != State.RELEASED) {
            setCurrentState(State.STOPPED);
        }
        mEventHandler.sendEmptyMessage(SVEventHandler.MEDIA_STOPED);
        release();
    }

    @Override
    public void playInternal() throws IOException, InterruptedException {
        PlayerLog.i(TAG, "playInternal" + getCurrentPlayInfoString());
        if (mPlaybackCompleted) {
            mCurrentVideoPresentationTimeUs = 0;
            mVideoFrameInfo = mDecoders.seekTo(0);
            isFristVideoFrame = true;
            mPlaybackCompleted = false;
        }
        mPlaybackSpeed = mStandaloneMediaClock.getSpeed();
        if (null != mAudioPlayback) {
            long startTime  = 0;
            if (null != mPlaybackThread) {
                // Audio resumes from its own position when known; otherwise the clock starts from
                // the video pts, and the speed is measured from there.
                if (getInnerCurrentAudioPosition() > 0) {
                    startTime = getInnerCurrentAudioPosition();
                } else {
                    startTime = mCurrentVideoPresentationTimeUs;
                }
                mStandaloneMediaClock.startAt(startTime);
                mStandaloneMediaClock.setSpeedWithTime(mPlaybackSpeed, startTime);
                mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_PAUSE_AUDIO);
                mAudioPlayback.setPlaybackSpeed(mPlaybackSpeed);
                mAudioPlayback.play();
            }
        } else {
            // Without audio the clock starts from the last shown video pts, or 0 if nothing has
            // been shown.
            long startTime = mCurrentVideoPresentationTimeUs == Long.MIN_VALUE ? 0 : mCurrentVideoPresentationTimeUs;
            mStandaloneMediaClock.startAt(startTime);
            mStandaloneMediaClock.setSpeedWithTime(mPlaybackSpeed, startTime);
        }
        // Clears any queued loop tick so only one PLAYBACK_LOOP chain runs after the direct
        // loopInternal call below.
        if (mPlaybackThread != null) {
            mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_LOOP);
        }

        reInitCounter();
        mApmLoadingBlocked.start();
        loopInternal();
    }

    @Override
    public void prepareInternal(SourceInfo curSource) {
    }

    @Override
    public void setClockPts(long clockVideoPtsUs) {
    }

    @Override
    public void loopInternal() throws IOException, InterruptedException {
        if (mCurrentPlayInfo == null || mCurrentState == State.RELEASING
                || mCurrentState == State.RELEASED || mCurrentState == State.STOPPED || mCurrentState == State.ERROR) {
            PlayerLog.e(TAG, "loopInternal mCurrentState:" + mCurrentState + getCurrentPlayInfoString());
            return;
        }
        long startTime = SystemClock.elapsedRealtime();

        // If there is no video decoder, or a decoded frame is still waiting for its time, only
        // audio is decoded in this tick. A new video frame is decoded only after the pending one
        // is drawn or dropped.
        if (null == mDecoders.getVideoDecoder() || mVideoFrameInfo != null) {
            if (!mDecoders.isAudioEOS()) {
                mDecoders.decodeAudioFrame();
            }
        } else {
            if (!isBackgroundPlay) {
                mVideoFrameInfo = mDecoders.decodeFrame(false);
                // With capture enabled, each of the four bitmaps is reported once as a capture
                // info event. arg2 tells them apart: 0 and 1 for the decoder's first and last
                // frame, 2 and 3 for the GL renderer's.
                if (mDataSource.captureEnabled) {
                    if (getFirstFrameBitmap() != null && !mSendFirstBitmap) {
                        if (mEventHandler != null) {
                            mSendFirstBitmap = true;
                            if (mSourceInfo != null && mEventHandler != null) {
                                mEventHandler.sendMessage(mEventHandler.obtainMessage(SVEventHandler.MEDIA_INFO, OnInfoListener.MEDIA_INFO_VIDEO_CAPTURE_BITMAP, 0, mSourceInfo));
                            }
                        }
                    }

                    if (getLastFrameBitmap() != null && !mSendLastBitmap) {
                        if (mEventHandler != null) {
                            mSendLastBitmap = true;
                            if (mSourceInfo != null && mEventHandler != null) {
                                mEventHandler.sendMessage(mEventHandler.obtainMessage(SVEventHandler.MEDIA_INFO, OnInfoListener.MEDIA_INFO_VIDEO_CAPTURE_BITMAP, 1, mSourceInfo));
                            }
                        }
                    }
                }

                if (mDataSource.captureEnabled) {
                    if (getFirstGLBitmap() != null && !mSendFirstGLBitmap) {
                        if (mEventHandler != null) {
                            mSendFirstGLBitmap = true;
                            if (mSourceInfo != null && mEventHandler != null) {
                                mEventHandler.sendMessage(mEventHandler.obtainMessage(SVEventHandler.MEDIA_INFO, OnInfoListener.MEDIA_INFO_VIDEO_CAPTURE_BITMAP, 2, mSourceInfo));
                            }
                        }
                    }
                    if (getLastGLBitmap() != null && !mSendLastGLBitmap) {
                        if (mEventHandler != null) {
                            mSendLastGLBitmap = true;
                            if (mSourceInfo != null && mEventHandler != null) {
                                mEventHandler.sendMessage(mEventHandler.obtainMessage(SVEventHandler.MEDIA_INFO, OnInfoListener.MEDIA_INFO_VIDEO_CAPTURE_BITMAP, 3, mSourceInfo));
                            }
                        }
                    }
                }
            }

            // A decoded frame triggers the one-time demux-start event and is tagged with the
            // current sequence index. When the decode-FPS check reports a low rate, the average of
            // decode and render FPS goes to the packet filter.
            if (mVideoFrameInfo != null) {
                sendFrameDemuxStart();
                mVideoFrameInfo.sourceIndex = mCurrentPlayInfo.mSequenceIndex;
                float videoRate = getFrameRate();
                boolean isLessSendFps = mStatisticFPS.calculateDecodeFPS(mSourceInfo, mEventHandler,
                        videoRate, mPlaybackSpeed);
                if (isLessSendFps) {
                    float avgFps = (mStatisticFPS.getDecodeFps() + mStatisticFPS.getRenderFps()) / 2.0f;
                    AVpacketFilterUtils.checkVideoAVPacketFps(mCurrentPlayInfo, videoRate,
                            mPlaybackSpeed, avgFps);
                }
            }
            // In background play, when no video frame came out, audio is decoded here instead.
            if (null == mVideoFrameInfo && !mDecoders.isAudioEOS() && isBackgroundPlay) {
                mDecoders.decodeAudioFrame();
            }
        }
        // Background play releases the frame without drawing it. Foreground play times it against
        // the clock and restarts audio if it isn't playing, e.g. after a seek paused it.
        if (null != mDecoders.getVideoDecoder() && mVideoFrameInfo != null) {
            if (isBackgroundPlay) {
                mDecoders.getVideoDecoder().releaseFrame(mVideoFrameInfo);
                mVideoFrameInfo = null;
            } else {
                renderVideoFrame(mVideoFrameInfo);
                if (mAudioPlayback != null && !mAudioPlayback.isPlaying()) {
                    mAudioPlayback.play();
                }
            }
        }

        // In background play, the video decoder is asked to dismiss packets up to the current
        // video position, since none of them will be drawn.
        if (null != mDecoders.getVideoDecoder() && isBackgroundPlay) {
            long decodingPts = getInnerCurrentVideoPosition();
            mDecoders.getVideoDecoder().dismissVideoPacket(decodingPts);
        }

        // While audio plays, the clock is fed the audio pts, which keeps video following audio.
        if (mAudioPlayback != null && mAudioPlayback.isPlaying()) {
            long ptsMs = mAudioPlayback.getCurrentPresentationTimeUs();
            if (ptsMs > AudioPlayback.PTS_NOT_SET) {
                mStandaloneMediaClock.startAtIncrase(ptsMs);
            }
        }
        // On completion the loop stops here without reposting.
        boolean ret = tryDealVideoConnectPoint();
        if (ret) {
            return;
        }
        if (mPaused) {
            return;
        }
        long time = 0;
        if (isBackgroundPlay) {
            time = DEFAULT_BACKGROUND_PLAY_LOOP_INNER_TIME_MS;
        } else {
            time = DEFAULT_PLAY_LOOP_INNER_TIME_MS;
        }

        // Subtracts the time this tick took from the period, e.g. 10 − 4 = 6 ms. A tick that ran
        // over, e.g. 10 − 12 = −2, reposts with no delay.
        long actuallyTime = time - (SystemClock.elapsedRealtime() - startTime);
        if (actuallyTime > 0) {
            if (mPlaybackThread != null) {
                mPlaybackThread.sendEmptyMessageDelayed(PlaybackThread.PLAYBACK_LOOP, actuallyTime);
            }
        } else {
            if (mPlaybackThread != null) {
                mPlaybackThread.sendEmptyMessageDelayed(PlaybackThread.PLAYBACK_LOOP, 0);
            }
        }
    }

    private boolean tryDealVideoConnectPoint() throws IOException {
        // Background play completes when the audio decoder hit end of stream and the speed-scaled
        // audio position reached the audio duration. It also completes when the position stops
        // moving within 200 ms of the end or at audio EOF, e.g. 29,900 twice against 30,000.
        // Foreground play completes when no frame is pending, the clock reached the duration and
        // every decoder is at end of stream.
        boolean isPlayCompletion = false;
        if (isBackgroundPlay) {
            long ptsMs = 0;
            boolean isAudioEof = false;
            if(mAudioPlayback != null) {
                ptsMs = (long) (mAudioPlayback.getCurrentPresentationTimeUs() * mPlaybackSpeed / 1000.0f);
                isAudioEof = mAudioPlayback.isEof();
            }
            long currentAudioDuration=getAudioDurationUs()/1000;
            if(mDecoders.isAudioEOS()&&ptsMs-currentAudioDuration>=0){
                isPlayCompletion = true;
            }
            // audio position stalled near the end also counts as completion
            if (!isPlayCompletion) {
                if (lastPtsMs == ptsMs && (Math.abs(ptsMs - currentAudioDuration) < 200 || isAudioEof)) {
                    isPlayCompletion = true;
                } else {
                    lastPtsMs = ptsMs;
                }
            }
            if(isPlayCompletion) {
                lastPtsMs = 0;
            }
        } else if (mVideoFrameInfo == null && 0 >= mStandaloneMediaClock.getOffsetFrom(
                mDuration = getDurationUs()) && mDecoders.isEOS()) {
            isPlayCompletion = true;
        }

        // Foreground play that hit end of stream with no network on an http path posts an
        // incomplete-cache EOF event instead of completing. It can be posted on each tick while
        // these conditions hold.
        if (!isPlayCompletion && mVideoFrameInfo == null && !isBackgroundPlay && mDecoders.isEOS()
                && !DeviceInfoUtil.isNetworkAvailable(SVPlayerEntry.sAppContext) && null != mDataSource
                && !TextUtils.isEmpty(mDataSource.getPath()) && mDataSource.getPath().startsWith("http")) {
            mEventHandler.sendEmptyMessage(SVEventHandler.MEDIA_READ_INCOMPLETE_CACHE_EOF);
        }

        // mPaused stops further ticks, and mPlaybackCompleted makes the next playInternal rewind
        // to 0.
        if(isPlayCompletion) {
            stopInternal();
            mPaused = true;
            mEventHandler.sendEmptyMessage(SVEventHandler.MEDIA_PLAYBACK_COMPLETE);
            mPlaybackCompleted = true;
            mDropCount = 0;
            return true;
        }
        return false;
    }


    private boolean isEos() {
        // Background play looks only at the audio decoder; otherwise every decoder must be at end
        // of stream.
        if (isBackgroundPlay) {
            return mDecoders.isAudioEOS();
        }
        return mDecoders.isEOS();
    }

    private void setCurrentState(SVPlayer.State status) {
        // The only writer of mCurrentState. It logs the transition as ordinals.
        PlayerLog.i(TAG, "currentState " + mCurrentState.ordinal() + " -> " + status.ordinal() + " mSVPlayerID:" + mSVPlayerID);
        mCurrentState = status;
    }

    @Override
    public void seekInternal(long seekTime) throws
            IOException, InterruptedException {
        PlayerLog.i(TAG, "seekInteral:" + seekTime + "duration:" + getDurationUs());
        if (null == mPlaybackThread) {
            return;
        }
        PlayerLog.i(TAG, "seekInternal: mDropFrameCount:" + mDropFrameCount + " mFrameCount:" + mFrameCount + " mWaitFrameCount:" + mWaitFrameCount);

        if (null != mSourceInfo && mSourceInfo.userNewPlayMode && getDurationUs() > 0 && seekTime > getDurationUs()) {
            PlayerLog.e(TAG, "seekInteral seekTo " + seekTime + " > duration(" + getDurationUs() + ") " + getCurrentPlayInfoString());
            if (!mPlaybackThread.hasMessages(PlaybackThread.PLAYBACK_SEEK)) {
                this.mSeeking = false;
            }
            return;
        }
        reInitCounter();
        // Stops the loop and discards the pending frame, because it belongs to the old position
        // and must not be drawn after the seek.
        mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_LOOP);
        mPlaybackCompleted = false;

        if (null != mVideoFrameInfo) {
            PlayerLog.i(TAG, "seekInternal: dismissFrame mVideoFrameInfo ptsUs:" + mVideoFrameInfo.ptsUs);
            mDecoders.getVideoDecoder().dismissFrame(mVideoFrameInfo);
            mVideoFrameInfo = null;
        }

        if (null != mAudioPlayback) {
            mAudioPlayback.pause(true);
        }

        // The target becomes the shown position before the decoders seek. The seek may hand back a
        // frame to draw.
        mCurrentVideoPresentationTimeUs = seekTime;
        mVideoFrameInfo = mDecoders.seekTo(seekTime);
        isFristVideoFrame = true;
        if (null == mPlaybackThread) {
            return;
        }
        // a newer pending seek makes this one obsolete
        if (!mPlaybackThread.hasMessages(PlaybackThread.PLAYBACK_SEEK)) {
            this.mSeeking = false;

            if (null != mDecoders.getVideoDecoder()) {
                if (mVideoFrameInfo == null) {
                    mVideoFrameInfo = mDecoders.decodeFrame(true);
                }
                if (mVideoFrameInfo != null) {
                    // When already prepared, the frame is drawn at once, so a paused player shows
                    // the new position. During preparation it stays pending and is flagged as the
                    // first frame, so renderVideoFrame doesn't drop it.
                    if (mCurrentState == State.PREPARED) {
                        mCurrentVideoPresentationTimeUs = mVideoFrameInfo.ptsUs;
                        mDecoders.getVideoDecoder().renderFrame(mVideoFrameInfo);
                        mVideoFrameInfo = null;
                    } else {
                        isFristVideoFrame = true;
                    }
                }
                long startTime =
                        mCurrentVideoPresentationTimeUs == Long.MIN_VALUE ? 0
                                : mCurrentVideoPresentationTimeUs;
                if (1.0f == mPlaybackSpeed) {
                    // At normal speed the clock restarts from the pts actually shown, which may
                    // differ from the requested time.
                    mStandaloneMediaClock.startAt(startTime);
                    mStandaloneMediaClock.setSpeedWithTime(mPlaybackSpeed, startTime);
                } else {
                    // with a non-default speed the clock restarts from the requested seek time
                    if (seekTime >= 0) {
                        // At non-default speed the clock and the speed change start at the seek
                        // time, e.g. seek 6,000,000 at speed 2.0 starts the clock at 6,000,000.
                        mStandaloneMediaClock.startAt(seekTime);
                        mStandaloneMediaClock.setSpeedWithTime(mPlaybackSpeed, seekTime);
                    }
                }
            }
            if (null != mEventHandler) {
                mEventHandler.sendEmptyMessage(SVEventHandler.MEDIA_SEEK_COMPLETE);
            }
            // Playback resumes only if it was running; a paused player stays paused on the new
            // frame.
            if (!mPaused) {
                playInternal();
            }
        }
    }

    @Override
    public void prepare() throws IllegalStateException {

        if (this.mCurrentState != State.INITIALIZED && mCurrentState != State.STOPPED) {
            throw new IllegalStateException("prepare mCurrentState:" + mCurrentState);
        }

        setCurrentState(State.PREPARING);
        if (null == mPlaybackThread) {
            mPlaybackThread = new PlaybackThread(SVPlayer.this, "PBT-" + mSVPlayerID);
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
                    return;
                }
            }
        } else {
            PlayerLog.i(TAG, "prepare mPlaybackThread has existed");
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (this.mCurrentState != State.INITIALIZED && mCurrentState != State.STOPPED) {
            PlayerLog.i(TAG, "prepareAsync " + getCurrentPlayInfoString() + " " + mVideoSourcePath);
            throw new IllegalStateException("prepareAsync mCurrentState:" + mCurrentState + " mSVPlayerID:" + mSVPlayerID + " " + mVideoSourcePath);
        }
        PlayerLog.i(TAG, "prepareAsync " + getCurrentPlayInfoString());
        isError = false;
        setCurrentState(State.PREPARING);
        if (null == mPlaybackThread) {
            mPlaybackThread = new PlaybackThread(SVPlayer.this, "PBT-" + mSVPlayerID);
            mPlaybackCompleted = false;
            mPaused = true;
            mPlaybackThread.start();
            mPlaybackThread.prepare();
        } else {
            PlayerLog.e(TAG, "prepareAsync mPlaybackThread has existed");
        }
    }

    @Override
    public void setSVPlayerViedID(long id) {
        mSVPlayerViewId = id;
    }

    @Override
    public void prepareInternal() {
        PlayerLog.i(TAG, "prepareInternal" + getCurrentPlayInfoString());
        if (mCurrentState == State.ERROR) {
            PlayerLog.i(TAG, "prepareInternal ERROR" + getCurrentPlayInfoString());
            return;
        }
        if (mCurrentState == State.RELEASING) {
            return;
        }

        SVVideoDecoder sVideoDecoder = null;
        try {
            if (null == mSVPlayerGLManager) {
                mSVPlayerGLManager = new SVPlayerGLManager(mSurface, mSVPlayerID + "", false);
                mSVPlayerGLManager.setFirstRenderListenr(new OnFirstRenderListenr() {
                    @Override
                    public void callback() {
                        if (mEventHandler != null && mCurrentPlayInfo != null) {
                            mEventHandler.removeMessages(SVEventHandler.MEDIA_RENDER_START);
                            sendEventMessage(SVEventHandler.MEDIA_RENDER_START, getCurSourceInfo(), 1, 0);
                            mApmFirstFrameTime.endStatistic();
                        }
                    }
                });
                mSVPlayerGLManager.setOnGLStateListener(new OnGLStateListener() {
                    @Override
                    public void callback(int state) {
                        if (mCurrentPlayInfo != null) {
                            // GL state failures are reported with arg1 31, which dealError
                            // excludes from its automatic release.
                            dealError(0, getCurSourceInfo(), 31, state);
                        }
                    }
                });
                mSVPlayerGLManager.setUpdateSurfaceListener(new OnUpdateSurfaceListener() {
                    @Override
                    public void onUpdateSurface() {
                        forceRenderOneFrameWhenPause();
                    }
                });
            }
            mDecoders = new SVDecoders();
            PlayInfo curPlayInfo = null;
            if (null != mMediaSource) {
                // A new play info replaces the previous one, which is released first. If loading
                // returns null, the old one stays in use.
                curPlayInfo = SVVideoLoad.createPlayInfo(mMediaSource, 0, true, mDownLoadProgressListener);
                if (null != curPlayInfo) {
                    if (null != mCurrentPlayInfo) {
                        mCurrentPlayInfo.release();
                    }
                    mCurrentPlayInfo = curPlayInfo;
                }
            }
            if (null != mCurrentPlayInfo && mCurrentPlayInfo.mVideoTrackIndex != -1) {
                int videoTrackIndex = mCurrentPlayInfo.mVideoTrackIndex;
                try {
                    mSourceInfo.captureEnabled = mDataSource.captureEnabled;
                    mSourceInfo.captureLastMs = mDataSource.captureLastMs;
                    sVideoDecoder = new SVVideoDecoder(mCurrentPlayInfo.mVideoExtractor,
                            videoTrackIndex, mSVPlayerGLManager, mCurrentPlayInfo.useMediacodec, mMediaPlayerCallback, mSourceInfo);
                    curPlayInfo.mVideoDecoder = sVideoDecoder;
                    if (mDataSource != null && mSourceInfo != null) {
                        mDataSource.setDecoderType(mSourceInfo.getDecoderType());
                        PlayerLog.i(TAG, "tongji SVVideoDecoder后" + " mDataSource:" + mDataSource + " mSourceInfo:" + mSourceInfo);
                    }
                } catch (Exception e) {
                    PlayerLog.e(TAG, "cannot create video decoder: " + e.getMessage()
                            + getCurrentPlayInfoString());
                    SVCrashUtils.getInstance().sendCrashToBugTree(e, "prepareInternal#cannot create video decoder");
                }
            }

            if (sVideoDecoder != null) {
                mDecoders.addDecoder(sVideoDecoder);
            }

            if (null != mCurrentPlayInfo && mCurrentPlayInfo.mAudioTrackIndex != -1) {
                // A new AudioPlayback per prepare, given any volume and effect processor set
                // earlier.
                mAudioPlayback = new AudioPlayback();
                if (mVolume != Float.MIN_VALUE) {
                    mAudioPlayback.setVolume(mVolume);
                }

                if (mAudioPlayback != null && mKGAudioEffectProcessor != null) {
                    mAudioPlayback.setKGAudioEffectProcessor(mKGAudioEffectProcessor);
                }

                try {
                    SVAudioDecoder audioDecoder = new SVAudioDecoder(mCurrentPlayInfo.mAudioExtractor,
                            mCurrentPlayInfo.mAudioTrackIndex, mAudioPlayback, mCurrentPlayInfo.useMediacodec, mMediaPlayerCallback, getCurSourceInfo());
                    mDecoders.addDecoder(audioDecoder);
                } catch (Exception e) {
                    PlayerLog.e(TAG, "cannot create audio decoder: " + e.getMessage());
                    SVCrashUtils.getInstance().sendCrashToBugTree(e, "prepareInternal#cannot create audio decoder");
                }
            }

            prepareReal();
            // Applies a seek requested before preparation, while the state is still PREPARING, so
            // the first frame stays pending.
            if (this.mSeekTargetTime > 0) {
                seekInternal(this.mSeekTargetTime);
            }
            setCurrentState(State.PREPARED);
            mEventHandler.sendEmptyMessage(SVEventHandler.MEDIA_PREPARED);

            if (mSourceInfo != null && mCurrentPlayInfo != null
                    && mCurrentPlayInfo.mVideoFormat != null) {
                SVPlayerStatistics.reportResolution(mSourceInfo.getModuleId(),
                        getVideoWidth(), getVideoHeight(), mSurfaceWidth, mSurfaceHeight, mFitMode);
            }
            PlayerLog.i(TAG, "prepareInternal success " + getCurrentPlayInfoString());
        } catch (IOException e) {
            PlayerLog.e(TAG, "prepareAsync() failed: cannot decode stream(s)," + e.getMessage());
            notifyAv1DecoderErrorForBusinessIfNeeded(mSourceInfo, 1);
            if (!isError()) {
                SVCrashUtils.getInstance().sendCrashToBugTree(e, "prepareAsync#failed cannot decode stream(s)");
                dealError(5, mSourceInfo, PlayerErrorType.NOSTREAM_ERROR, 0);
            } else {
                release();
            }
        } catch (IllegalStateException e) {
            // When a hardware H.265 or AV1 decoder fails, a codec-specific error goes through the
            // callback, which reaches dealError. Other state errors are flagged and sent to crash
            // reporting. Every branch releases.
            if (null != mSourceInfo && mSourceInfo.useMediacodec
                    && null != mCurrentPlayInfo && null != mCurrentPlayInfo.mVideoFormat
                    && MineUtils.isH265(mCurrentPlayInfo.mVideoFormat.getString(MediaFormat.KEY_MIME))) {
                PlayerLog.i(TAG, " prepareInternal: "
                        + "h265不能直接切换为软解，需要换url "
                        + "keyMime:" + mCurrentPlayInfo.mVideoFormat.getString(MediaFormat.KEY_MIME));
                IMediaPlayerCallback listener = mMediaPlayerCallback;
                if (listener != null) {
                    listener.onEventCallback(SVEventHandler.MEDIA_ERROR, mSourceInfo, PlayerErrorType.CREATE_HEVC_DECODER_ERROR, 0);
                }
            } else if (null != mSourceInfo && mSourceInfo.useMediacodec
                    && null != mCurrentPlayInfo && null != mCurrentPlayInfo.mVideoFormat
                    && MineUtils.isAV1(mCurrentPlayInfo.mVideoFormat.getString(MediaFormat.KEY_MIME))) {
                PlayerLog.i(TAG, " prepareInternal: "
                        + "AV1 硬解路径失败，需要换url "
                        + "keyMime:" + mCurrentPlayInfo.mVideoFormat.getString(MediaFormat.KEY_MIME));
                IMediaPlayerCallback listener = mMediaPlayerCallback;
                if (listener != null) {
                    listener.onEventCallback(SVEventHandler.MEDIA_ERROR, mSourceInfo, PlayerErrorType.CREATE_AV1_DECODER_ERROR, 0);
                }
            } else if (!isError()) {
                isError = true;
                SVCrashUtils.getInstance().sendCrashToBugTree(e, "prepareAsync#failed: something is in a wrong state");
            }
            PlayerLog.e(TAG, "prepareAsync() failed: something is in a wrong state," + e.getMessage());
            release();
        } catch (IllegalArgumentException e) {
            if (!isError()) {
                isError = true;
                SVCrashUtils.getInstance().sendCrashToBugTree(e, "prepareAsync#failed: surface might be gone");
            }
            PlayerLog.e(TAG, "SV-prepareAsync() failed: surface might be gone," + e.getMessage());
            release();
        } catch (Throwable throwable) {
            if (!isError()) {
                isError = true;
                SVCrashUtils.getInstance().sendCrashToBugTree(throwable, "prepareAsync#failed: all");
            }
            PlayerLog.e(TAG, "prepareAsync() failed: all," + throwable.getMessage());
            release();
        }
        // Runs on success and failure alike, so a synchronous prepare() always wakes. Capture
        // flags are cleared for the next run.
        synchronized (mSyncPrepareLock) {
            mSyncPrepareLock.notify();
        }
        mSendFirstBitmap = false;
        mSendLastBitmap = false;
        mSendFirstGLBitmap = false;
        mSendLastGLBitmap = false;
    }

    private boolean notifyAv1DecoderErrorForBusinessIfNeeded(SourceInfo sourceInfo, int extra) {
        // Sends the AV1 decoder error only when the video MIME is AV1. It returns false when the
        // MIME is missing or cannot be read, and true only after sending.
        if (mMediaPlayerCallback != null && sourceInfo != null && mCurrentPlayInfo != null
                && mCurrentPlayInfo.mVideoFormat != null) {
            boolean isAv1;
            try {
                if (!mCurrentPlayInfo.mVideoFormat.containsKey(MediaFormat.KEY_MIME)) {
                    return false;
                }
                isAv1 = MineUtils.isAV1(mCurrentPlayInfo.mVideoFormat.getString(MediaFormat.KEY_MIME));
            } catch (Throwable e) {
                return false;
            }
            if (!isAv1) {
                return false;
            }
            PlayerLog.i(TAG, "notifyAv1DecoderErrorForBusinessIfNeeded extra=" + extra + getCurrentPlayInfoString());
            mMediaPlayerCallback.onEventCallback(SVEventHandler.MEDIA_ERROR, sourceInfo, PlayerErrorType.CREATE_AV1_DECODER_ERROR, extra);
            return true;
        }
        return false;
    }

    private void prepareReal() throws IOException, IllegalStateException {
        // Throws IOException when neither a video nor an audio decoder exists. prepareInternal
        // reports that as a missing stream.
        PlayerLog.i(TAG, "prepareReal start" + getCurrentPlayInfoString());
        if (mDecoders.getDecoders().isEmpty()) {
            throw new IOException("cannot decode any stream");
        }
        if (mCurrentPlayInfo != null) {
            mDecoders.setMinPts(mCurrentPlayInfo.mAudioMinPTS, mCurrentPlayInfo.mVideoMinPTS);
        }
        if (null != mDecoders.getVideoDecoder())

        {
            if (mDecoders.getVideoDecoder() instanceof ISVVideoDecoder) {
                ISVVideoDecoder videoDecoder = (ISVVideoDecoder) mDecoders.getVideoDecoder();
                int mediaWidth = videoDecoder.getWidth();
                int mediaHeight = videoDecoder.getHeight();
                int rotationDegree = videoDecoder.getRotateAngle();
                // A 90 or 270 degree rotation swaps the dimensions, e.g. 1920x1080 becomes
                // 1080x1920, and 180 keeps them. The GL manager and the video-size event get the
                // swapped size.
                if (rotationDegree > 0 && rotationDegree != 180) {
                    int temp = mediaWidth;
                    mediaWidth = mediaHeight;
                    mediaHeight = temp;
                }
                if (mSVPlayerGLManager != null) {
                    SourceInfo sourceInfo = mSourceInfo;
                    mSVPlayerGLManager.init(mediaWidth, mediaHeight, mSurfaceWidth, mSurfaceHeight, mFitMode, mFillModeDiffX, mFillModeDiffY, sourceInfo.isSphereVideo, sourceInfo.alphaVideoType);
                    mSVPlayerGLManager.setCaptureParam(mDataSource.captureEnabled, mDataSource.captureLastMs, getDurationUs());
                    mEventHandler.sendMessage(mEventHandler.obtainMessage(SVEventHandler.MEDIA_SET_VIDEO_SIZE, mediaWidth, mediaHeight));
                }
            }
        } else {
            PlayerLog.e(TAG, "prepareReal mDecoders.getVideoDecoder() ==null" + getCurrentPlayInfoString());
        }
        // Stops before decoding if a release began meanwhile.
        if (mCurrentState == State.RELEASING) {
            return;
        }

        // The first frame is decoded now and kept pending, flagged as first, so the first loop
        // tick shows it regardless of the clock.
        if (null != mDecoders.getVideoDecoder()) {
            FrameInfo firstFrameInfo = mDecoders.decodeFrame(true);
            if (null != firstFrameInfo) {
                mVideoFrameInfo = firstFrameInfo;
                sendFrameDemuxStart();
                mVideoFrameInfo.sourceIndex = mCurrentPlayInfo.mSequenceIndex;
            }
            isFristVideoFrame = true;
        } else {
            mVideoFrameInfo = mDecoders.decodeFrame(false);
        }
        // An H.265 black-screen detection, once its retry count is at least 1, reports an error
        // through the callback, which runs dealError. It then throws, so prepareInternal's
        // IOException branch only releases.
        if (null != mDecoders.getVideoDecoder() && mDecoders.getVideoDecoder() instanceof SVVideoDecoder
                && ((SVVideoDecoder) mDecoders.getVideoDecoder()).isH265BlackScreen()) {
            IMediaPlayerCallback listener = mMediaPlayerCallback;
            if (listener != null && mSourceInfo.h265Csd0Retry >= 1) {
                listener.onEventCallback(SVEventHandler.MEDIA_ERROR, mSourceInfo, PlayerErrorType.H265_BLACKSCREEN_ERROR, 0);
                throw new IOException("detect h265 BlackScreen goto release");
            }
        }
        PlayerLog.i(TAG, "prepareReal success" + getCurrentPlayInfoString());
    }

    private void reInitCounter() {
        // Resets the statistics and the cached frame rate, and stops any packet dropping for the
        // current play info.
        mFrameCount = 0;
        mDropCount = 0;
        mWaitFrameCount = 0;
        mDropFrameCount = 0;
        mFrameRate = 0.0f;
        mApmRenderRate.reInit();
        mStatisticFPS.reInit();
        AVpacketFilterUtils.stopDropVideoAVPacket(mCurrentPlayInfo);
    }

    private void sendFrameDemuxStart() {
        // Fires once per player. Removing any queued copy first keeps at most one event waiting.
        if (!mIsFrameDemuxStarted) {
            mIsFrameDemuxStarted = true;
            if (mEventHandler != null) {
                mEventHandler.removeMessages(SVEventHandler.MEDIA_FRAME_DEMUX_START);
                mEventHandler.sendEmptyMessage(SVEventHandler.MEDIA_FRAME_DEMUX_START);
            }
        }
    }

    public void renderVideoFrame(FrameInfo videoFrameInfo) throws InterruptedException {
        // An end-of-stream frame is dismissed and never drawn.
        if (videoFrameInfo.endOfStream) {
            mVideoFrameInfo = null;
            mDecoders.getVideoDecoder().dismissFrame(videoFrameInfo);
            mVideoFrameInfo = null;
            return;
        }

        long waitingTime = mStandaloneMediaClock.getOffsetFrom(videoFrameInfo.ptsUs);
        // frames far behind the clock are dropped, at most 4 in a row
        if (waitingTime < -MAX_RENDER_OFFSET_TIME && mDropCount < 4 && !isFristVideoFrame) {
            mVideoFrameInfo = null;
            mDropCount++;
            mDropFrameCount++;
            mFrameCount++;
            mCurrentVideoPresentationTimeUs = videoFrameInfo.ptsUs;
            mDecoders.getVideoDecoder().releaseFrame(videoFrameInfo);

            if (PlayerConfigure.isDebug()&&mAudioPlayback!=null) {
                PlayerLog.e(TAG, "renderVideoFrame: mDropFrameCount:" + mDropFrameCount +
                        " mFrameCount:" + mFrameCount +
                        " videoFrameInfo.ptsUs:" + videoFrameInfo.ptsUs +
                        " waitingTime:" + waitingTime +
                        " mMediaTime:" + mStandaloneMediaClock.mAudioTime +
                        " audioPts:" + mAudioPlayback.getCurrentPresentationTimeUs());
            }
            return;
        }

        mDropCount = 0;
        // frames too far ahead of the clock wait for the next loop
        if (waitingTime > MAX_RENDER_OFFSET_TIME && !isFristVideoFrame) {
            mWaitFrameCount++;
            mRenderSleepCnt++;
            if(PlayerConfigure.isDebug()&&mWaitFrameCount%100==0) {
                if(mAudioPlayback!=null) {
                    PlayerLog.i(TAG, "renderVideoFrame: mWaitFrameCount:" + mWaitFrameCount +
                            " mFrameCount:" + mFrameCount +
                            " waitingTime:" + waitingTime +
                            " videoFrameInfo.ptsUs" + videoFrameInfo.ptsUs +
                            " waitingTime=" + waitingTime + " Speed=" + mStandaloneMediaClock.getSpeed() +
                            " mMediaTime:" + mStandaloneMediaClock.mAudioTime +
                            " audioPts:" + mAudioPlayback.getCurrentPresentationTimeUs());
                }
            }
            return;
        }
        if (PlayerConfigure.isDebug()&&mAudioPlayback!=null) {
            PlayerLog.i(TAG, "renderVideoFrame: mDropFrameCount:" + mDropFrameCount +
                    " mFrameCount:" + mFrameCount +
                    " videoFrameInfo.ptsUs" + videoFrameInfo.ptsUs + " mMediaTime:"
                    + mStandaloneMediaClock.mAudioTime
                    + " audioPts:" + mAudioPlayback.getCurrentPresentationTimeUs());
        }
        // Drawing clears the pending frame, advances the shown position and ends the first-frame
        // exemption.
        mVideoFrameInfo = null;
        mCurrentVideoPresentationTimeUs = videoFrameInfo.ptsUs;
        mDecoders.renderVideoFrame(videoFrameInfo, null);
        isFristVideoFrame = false;
        mFrameCount++;
        mApmRenderRate.increaseApmRenderCount();
        mStatisticFPS.calculateRenderFPS(mSourceInfo, mEventHandler);
    }

    @Override
    public boolean setSurface(Surface surface, int surfaceWidth, int surfaceHeight, int fitMode, float fillModeDiffX, float fillModeDiffY) {
        PlayerLog.i(TAG, " setSurface surface: " + " surfaceWidth: " + surfaceWidth + " surfaceHeight: " + surfaceHeight + " fitMode：" + fitMode);
        mSurface = surface;
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeight;
        mFitMode = fitMode;
        mFillModeDiffX = fillModeDiffX;
        mFillModeDiffY = fillModeDiffY;
        if (null != mSVPlayerGLManager) {
            mSVPlayerGLManager.asyncUpdateSurface(surface, surfaceWidth, surfaceHeight, fitMode, fillModeDiffX, fillModeDiffY);
            return true;
        }
        return false;
    }

    @Override
    public void releaseSurface() {
        if (null != mSVPlayerGLManager) {
            mSVPlayerGLManager.syncReleaseSurface();
        }
    }

    public void release() {
        // Runs at most once: the first call moves to RELEASING. It stops the decoders, clears
        // queued thread messages and asks the thread to release, then marks RELEASED without
        // waiting. If the thread is no longer alive it returns still in RELEASING. A player that
        // was never prepared goes straight to RELEASED.
        PlayerLog.i(TAG, "release " + getCurrentPlayInfoString());
        if (mCurrentState != State.RELEASING && mCurrentState != State.RELEASED) {
            this.setCurrentState(State.RELEASING);

            if (null != mPlaybackThread) {

                if (null != mDecoders) {
                    mDecoders.stop();
                }

                mPlaybackThread.removeMessages();

                if (!mPlaybackThread.isAlive()) {
                    return;
                }
                mPaused = true;
                mPlaybackThread.release();
            }

            setCurrentState(State.RELEASED);
            PlayerLog.i(TAG, "release end" + getCurrentPlayInfoString());
        }
    }

    @Override
    public void releaseInternal() {
        PlayerLog.i(TAG, "releaseInternal begin" + getCurrentPlayInfoString());

        mApmRenderRate.apmRenderRate(mSourceInfo, getFrameRate(), mPlaybackSpeed);
        mApmLoadingBlocked.endStatistics(mSourceInfo);
        if (null != mPlaybackThread) {
            mPlaybackThread.removeMessages();
        }

        if (null != mDecoders) {
            mDecoders.stop();
            if (null != mVideoFrameInfo && null != mDecoders.getVideoDecoder()) {
                mDecoders.getVideoDecoder().releaseFrame(mVideoFrameInfo);
                mVideoFrameInfo = null;
            }
        }
        if (null != mDecoders) {
            mDecoders.release();
        }

        if (null != mAudioPlayback) {
            mAudioPlayback.stopAndRelease();
        }

        if (null != mCurrentPlayInfo) {
            mCurrentPlayInfo.release();
            mCurrentPlayInfo = null;
        }

        if (null != mNextPlayInfo) {
            mNextPlayInfo.release();
            mNextPlayInfo = null;
        }

        if (null != mVideoLoad) {
            mVideoLoad.release();
            mVideoLoad = null;
        }

        if (null != mSVPlayerGLManager) {
            mSVPlayerGLManager.release();
            mSVPlayerGLManager.setFirstRenderListenr(null);
            mSVPlayerGLManager.setOnGLStateListener(null);
            mSVPlayerGLManager = null;
        }
        mSurface = null;
        PlayerLog.i(TAG, "PlaybackThread destroyed");

        if(mOnReleaseListener != null){
            mOnReleaseListener.playerReleased();
        }

        if (mPlaybackThread != null) {
            mPlaybackThread.removeMessages();
            mPlaybackThread.quitThread();
            mPlaybackThread = null;
        }
        mPlayerCallback = null;
        mMediaSource = null;
        mContext = null;
        mMediaPlayerCallback = null;
        MediaDownload.getProxy().unregisterCacheListener(mDownLoadProgressListener);
        mDownLoadProgressListener = null;
        PlayerLog.i(TAG, "releaseInternal" + " mReleaseSyncLock notify");
    }
    /**
     * Receives decoder and source events. A null source means the current one. MEDIA_ERROR goes to
     * dealError, and what 11 and 12 are treated as buffering start and end, updating loading
     * statistics and the event handler.
     */
    private IMediaPlayerCallback mMediaPlayerCallback = new IMediaPlayerCallback() {
        @Override
        public void onEventCallback(int what, SourceInfo sourceInfo, int arg1, int arg2) {
            PlayerLog.i(TAG, "onEventCallback" + " what:" + what + " sourceInfo："
                    + sourceInfo + " arg1:" + arg1 + " arg2:" + arg2);
            if (null == sourceInfo) {
                sourceInfo = getCurSourceInfo();
            }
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

    /**
     * Passed to the play-info loader; progress is ignored. releaseInternal unregisters it from the
     * download proxy.
     */
    DownLoadProgressListener mDownLoadProgressListener = new DownLoadProgressListener() {
        @Override
        public void onProgress(String url, int percent, float speed) {
        }
    };

    private void dealError(int what, SourceInfo sourceInfo, int arg1, int arg2) {
        // Only the first error is handled. It moves to ERROR and posts MEDIA_ERROR, except for
        // format-context errors. The player is then released unless arg1 is 31 or 20.
        if (isError) {
            return;
        }
        isError = true;
        PlayerLog.e(TAG, "dealError" + " what：" + what + " sourceInfo：" + " arg1: " + arg1 + " arg2:" + arg2);
        setCurrentState(State.ERROR);
        // A format-context error is only sent to crash reporting and no error event is posted.
        if (PlayerErrorType.ERROR_CREATE_FORMAT_CONTEXT == arg1) {
            SVCrashUtils.getInstance().sendCrashToBugTree(new IOException("ERROR_CREATE_FORMAT_CONTEXT"),
                    " averr:" + arg2 + " S-error create format context ");
        } else {
            sendEventMessage(SVEventHandler.MEDIA_ERROR, sourceInfo, arg1, arg2);
        }
        if (31 != arg1 && 20 != arg1) {
            release();
        }
    }

    @Override
    public String getComment() {
        if (mCurrentPlayInfo != null && mCurrentPlayInfo.mVideoExtractor != null) {
            return mCurrentPlayInfo.mVideoExtractor.getComment();
        }
        return null;
    }

    public  Bitmap getFirstFrameBitmap() {
        // Available only when the video decoder is an SVMediaDecoder; otherwise null. mDecoders
        // must already exist.
        ISVDecoder decoder = mDecoders.getVideoDecoder();
        if (decoder != null && decoder instanceof SVMediaDecoder) {
            return ((SVMediaDecoder) decoder).getFirstFrameBitmap();
        }
        return null;
    }

    public Bitmap getLastFrameBitmap() {
        ISVDecoder decoder = mDecoders.getVideoDecoder();
        if (decoder != null && decoder instanceof SVMediaDecoder) {
            return ((SVMediaDecoder) decoder).getLastFrameBitmap();
        }
        return null;
    }

    public Bitmap getFirstGLBitmap() {
        // GL-side capture of the first frame, or null without a GL manager.
        if (mSVPlayerGLManager != null) {
            return mSVPlayerGLManager.getFirstFrameBitmap();
        }
        return null;
    }

    public Bitmap getLastGLBitmap() {
        // GL-side capture of the last frame, or null without a GL manager.
        if (mSVPlayerGLManager != null) {
            return mSVPlayerGLManager.getLastFrameBitmap();
        }
        return null;
    }

    @Override
    public float getFrameRate() {
        if(mFrameRate <= 0) {
            if (mCurrentPlayInfo != null && mCurrentPlayInfo.mVideoExtractor != null) {
                mFrameRate = mCurrentPlayInfo.mVideoExtractor.getFrameRate();
            }
        }
        return mFrameRate;
    }

    public void setBackgroundPlay(boolean isBackgroundPlay) {
        // Ignored before prepare, since the flag is stored only when decoders exist. It is passed
        // to the decoders and, when present, the video extractor.
        if (null != mDecoders) {
            this.isBackgroundPlay = isBackgroundPlay;
            mDecoders.setBackgroundPlay(isBackgroundPlay);
            if (null != mCurrentPlayInfo && null != mCurrentPlayInfo.mVideoExtractor) {
                mCurrentPlayInfo.mVideoExtractor.setBackgroundPlay(isBackgroundPlay);
            } else {
                Log.e(TAG, "setBackgroundPlay set failed!!!");
            }
        }
    }

    @Override
    public void setKGAudioEffectProcessor(IKGAudioEffectProcessor callback) {
        mKGAudioEffectProcessor = callback;
        if (mAudioPlayback != null) {
            mAudioPlayback.setKGAudioEffectProcessor(callback);
        }
    }

    @Override
    public void setPlayerCallback(IPlayerCallback callback) {
        mPlayerCallback = callback;
    }

    @Override
    public void setExternalPts(long pts) {
        mStandaloneMediaClock.updateExternalPts(pts);
    }

    @Override
    public IEffectWrapper getIEffectWrapper() {
        if (mSVPlayerGLManager != null) {
            return mSVPlayerGLManager.getIEffectWrapper();
        }
        return null;
    }



    @Override
    public void queueEvent(final Runnable event) {
        if (mSVPlayerGLManager != null) {
            mSVPlayerGLManager.queueEvent(event);
        }
    }

    @Override
    public void updateGLRenderParam(int renderType, int renderValue) {
        if (mSVPlayerGLManager != null) {
            mSVPlayerGLManager.asyncUpdateGLRenderParam(renderType, renderValue);
        }
    }

    public int getH265Csd0Mode() {
        if (mSourceInfo != null) {
            return mSourceInfo.h265Csd0Mode;
        }
        return 0;
    }

    @Override
    public void setIsUseMediacodec(boolean isUseMediacodec) {
        this.mIsUseMediacodec = isUseMediacodec;
    }

    @Override
    public boolean isError() {
        return isError;
    }

    @Override
    public String getCurrentPlayInfoString() {
        if (PlayerConfigure.isDebug()) {
            String log = "";
            if (mCurrentPlayInfo != null) {
                log = "  mCurPlayInfo:" + (mCurrentPlayInfo == null ? "" : mCurrentPlayInfo);
            } else {
                if (null != mMediaSource) {
                    log = "  path:" + mMediaSource.getSourcePath();
                } else {
                    log = " ";
                }
            }
            return " mSVPlayerViewId:" + mSVPlayerViewId + "  mSVPlayerID:" + mSVPlayerID + log;
        } else {
            return " mSVPlayerViewId:" + mSVPlayerViewId + "  mSVPlayerID:" + mSVPlayerID;
        }
    }

    @Override
    public void sendEventMessage(int what, SourceInfo sourceInfo, int arg1, int arg2) {
        mEventHandler.sendMessage(mEventHandler.obtainMessage(what, arg1,
                arg2, sourceInfo));
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (mCurrentState == State.RELEASING || mCurrentState == State.RELEASED) {
            PlayerLog.e(TAG, "setPlaybackSpeed: SVPlayer is release");
            return;
        }
        if (speed <= 0 || speed > 3.0f) {
            PlayerLog.e(TAG, "speed must be (0.0f,3.0]");
            return;
        }
        if (null != mPlaybackThread) {
            mPlaybackThread.setPlaybackSpeed(speed);
        }
    }
}
