/*
 * Plays an edit preview from either one IMediaSource or an ordered list of SourceInfo clips,
 * decoding through a Decoders set and drawing frames with EditPlayerGLManager. Public calls check
 * the State machine and post work to a PlaybackThread, while the Internal methods do the work:
 * prepareInternal builds the decoders, playInternal and loopInternal render frames against a
 * StandaloneMediaClock, seekInternal repositions, and releaseInternal tears everything down. The
 * clock is re-anchored from the audio presentation time, or from an external audio pts when there
 * is no AudioPlayback. In clip-list mode VideoLoad hands out PlayInfo objects one ahead:
 * mCurrentPlayInfo is being decoded, mNextPlayInfo feeds the transition decoder, and they are
 * swapped at each segment end. Listener events go out as messages on an EventHandler bound to the
 * main looper.
 */
package com.zaltatro.shortvideo.media.player;

import android.content.Context;
import android.graphics.Paint;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.audiovisualizerlib.view.visualizerview.IVisualizerDataProcess;
import com.zaltatro.shortvideo.media.api.effect.LyricAnalysisParam;
import com.zaltatro.shortvideo.media.api.player.EditEffectWrapper;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.common.IEffectWrapper;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateAdapter;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.player.audio.AudioTrackWrapper;
import com.zaltatro.shortvideo.media.player.codec.AudioDecoder;
import com.zaltatro.shortvideo.media.player.codec.AudioPlayback;
import com.zaltatro.shortvideo.media.player.codec.Decoders;
import com.zaltatro.shortvideo.media.player.codec.IDecoder;
import com.zaltatro.shortvideo.media.player.codec.IVideoDecoder;
import com.zaltatro.shortvideo.media.player.codec.VideoDecoder;
import com.zaltatro.shortvideo.media.player.codec.VideoLoad;
import com.zaltatro.shortvideo.media.player.common.TransitionTimeUtils;
import com.zaltatro.shortvideo.media.player.listener.OnCompletionListener;
import com.zaltatro.shortvideo.media.player.listener.OnErrorListener;
import com.zaltatro.shortvideo.media.player.listener.OnInfoListener;
import com.zaltatro.shortvideo.media.player.listener.OnPreparedListener;
import com.zaltatro.shortvideo.media.player.listener.OnRenderStartListener;
import com.zaltatro.shortvideo.media.player.listener.OnSeekCompleteListener;
import com.zaltatro.shortvideo.media.player.listener.OnSeekListener;
import com.zaltatro.shortvideo.media.player.listener.OnVideoSizeChangedListener;
import com.zaltatro.shortvideo.media.visualizer.IAudioVisualizerPlayer;
import com.zaltatro.shortvideo.media.visualizer.IPlayerVisualizer;
import com.zaltatro.shortvideo.media.visualizer.KGSvVisualizer;

import java.io.IOException;
import java.util.List;

import com.zaltatro.svplayer.media.player.StandaloneMediaClock;
import com.zaltatro.svplayer.media.player.common.TransitionPts;

import hdr.AppContextHolder;

/**
 * Implementing IPlayerVisualizer means getCurrentPosition, getIVisualizerDataProcess and
 * setKGVisualizerListener are also reached through that interface.
 */
public class EditPlayer implements IPlayerVisualizer {
    private static final String TAG = "EditPlayer";

    /**
     * PlayInfo whose decoders are currently in mDecoders. This class owns it and releases it on
     * every swap, on a new prepare and in releaseInternal.
     */
    private VideoLoad.PlayInfo mCurrentPlayInfo;
    /**
     * Clip prefetched from VideoLoad. Its video decoder is registered as the transition decoder,
     * and null here means dealVideoConnectPoint treats the next segment end as the end of the
     * timeline.
     */
    private VideoLoad.PlayInfo mNextPlayInfo;
    /**
     * A decoded frame held across loop passes while it is still too early to show. It has to go
     * back to the decoder (dismissFrame in seekInternal, releaseFrame in releaseInternal) before
     * it is dropped.
     */
    private FrameInfo mVideoFrameInfo;
    /**
     * Is not reassigned in this class. While it stays true, seekInternal renders the seek frame
     * even when a newer seek is already queued.
     */
    private boolean mSeekInTime = true;
    /**
     * Set once by the first renderVideoFrame call and not reset here, so MEDIA_RENDER_START is
     * sent at most once per player.
     */
    private boolean mIsRenderStarted = false; //第一帧到来
    /**
     * Overall decoding pts in microseconds from Decoders, refreshed each loop pass and after
     * seeks. getCurrentPosition uses it in single-source mode, and setPlaybackSpeed uses it as the
     * clock anchor.
     */
    private long mCurrentDecoderPosition;
    /**
     * Video-only decoding pts in microseconds. isSegmentPlayEnd compares it with the clip's end
     * time.
     */
    private long mCurrentVideoDecoderPosition;
    /**
     * Target of the last seek in microseconds. getCurrentPosition returns it while mSeeking is
     * true, so the UI sees the target instead of a stale decode position.
     */
    private long mSeekTargetTime;
    private Context mContext;
    private Surface mSurface = null;
    private PlaybackThread mPlaybackThread = null;
    /**
     * Set by seekTo before the seek is posted and cleared only by seekInternal once no further
     * PLAYBACK_SEEK is queued.
     */
    private boolean mSeeking = false;
    /**
     * Set true by prepare and prepareAsync and cleared after the first frame is drawn by
     * loopInternal, which then posts MEDIA_INFO with arg1 3.
     */
    private boolean mRenderingStarted;//即将第一帧到来

    private EventHandler mEventHandler = null;
    private AudioPlayback mAudioPlayback = null;
    private Decoders mDecoders = null;
    /**
     * prepare() waits on this monitor and prepareInternal notifies it, whether preparation
     * succeeded or failed.
     */
    private Object mSyncPrepareLock = new Object();
    /**
     * release() waits on this monitor for up to 4000 ms, and releaseInternal notifies it when
     * teardown finishes.
     */
    private Object mReleaseSyncLock = new Object();
    private EditPlayerGLManager mEditPlayerGLManager = null;
    /**
     * Counts the times renderVideoFrame slept because a frame was ahead of the clock.
     */
    private long mRenderSleepCnt = 0L;

    /**
     * Stay 0 until setDisplay is called. prepareReal passes whatever they hold to initGlFilter.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;

    /**
     * A non-null value selects clip-list mode, and many methods branch on it. The list is kept by
     * reference, and updateOneSourcePlayDuration edits its entries in place.
     */
    private List<SourceInfo> mVideoSourceInfoList = null;
    /**
     * True from prepare until start, and again after pause or completion. loopInternal stops
     * rescheduling itself while it is set.
     */
    private boolean mPaused = false;
    /**
     * Set at the end of the timeline. The next playInternal rewinds to 0 before playing, and
     * seekInternal clears it.
     */
    private boolean mPlaybackCompleted;
    private State mCurrentState;
    /**
     * Single-source input. prepareInternal checks it before the clip list, so it wins if both
     * happen to be set.
     */
    IMediaSource mMediaSource = null;
    /**
     * Remembered so that each newly built AudioPlayback gets the same volume. A value of 0 is
     * never re-applied to a new playback.
     */
    private int mAudioVolumeLevel = 0;
    private EditEffectWrapper mEditEffectWrapper = null;
    /**
     * Mirrors the clock speed. loopInternal compares the two and forwards any change to
     * AudioPlayback.
     */
    private float mPlaybackSpeed = 1.F;
    private boolean mUseOutAudioClock = false;
    /**
     * Volatile because updateOutAudioPts writes it from the caller, while loopInternal reads it
     * and resets it to PTS_NOT_SET after using it once.
     */
    private volatile long mOutAudioPts = AudioPlayback.PTS_NOT_SET;

    private StandaloneMediaClock mStandaloneMediaClock;//通过音频pts对视频pts进行校准
    /**
     * Polled on every loop pass. Its millisecond time is passed to the GL manager through
     * updateExternalAudioTimestamp.
     */
    private IExtAudioTimestampProvider mExtAudioTimestampProvider;
    /**
     * Created only in clip-list mode by prepareInternal, and stays null for a single IMediaSource.
     */
    VideoLoad mVideoLoad;

    /**
     * Elapsed realtime in nanoseconds, which keeps counting through deep sleep and is not affected
     * by wall-clock changes.
     */
    public static long getSystemTime() {
        return SystemClock.elapsedRealtimeNanos();
    }

    /**
     * The order of the constants matters because the checks compare ordinals. For example, ordinal
     * >= RELEASING matches RELEASING, RELEASED and ERROR, and ordinal < PREPARED matches IDLE,
     * INITIALIZED and PREPARING.
     */
    public enum State {
        IDLE,
        INITIALIZED,//setDataSource
        PREPARING,
        PREPARED,
        STOPPED,
        RELEASING,
        RELEASED,
        ERROR
    }

    //外置音频的时间戳提供者
    public interface IExtAudioTimestampProvider {
        /**
         * 获取当前音频的播放时间戳
         *
         * @return 以毫秒为单位的时间戳
         */
        long getCurrentAudioTime();
    }

    /**
     * Registers the context with AppContextHolder and creates the event handler on the main
     * looper, the clock and the GL manager. No thread is started until prepare or prepareAsync.
     */
    public EditPlayer(Context context) {
        AppContextHolder.setAppContext(context);
        mPlaybackThread = null;
        mEventHandler = new EventHandler(this, Looper.getMainLooper());
        mStandaloneMediaClock = new StandaloneMediaClock();
        mEditPlayerGLManager = new EditPlayerGLManager();
        this.mCurrentState = State.IDLE;
        this.mContext = context;
    }

    /**
     * Accepted only in PREPARED or STOPPED, the two ordinals between PREPARED inclusive and
     * RELEASING exclusive. Any other state is switched to ERROR before the exception is thrown.
     */
    private void seekTo(long usec) {
        if (this.mCurrentState.ordinal() < State.PREPARED.ordinal() || this.mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            State curState = this.mCurrentState;
            this.setCurrentState(State.ERROR);
            throw new IllegalStateException("seekTo mCurrentState:" + curState);
        } else {
            String message = "seekTo " + usec;
            SVLog.i(TAG, message);
            if (this.mEventHandler != null) {
                this.mEventHandler.sendEmptyMessage(EventHandler.MEDIA_SEEK_START);
            }

            // The flag and target are set before posting, so getCurrentPosition reports the target
            // right away even though the seek runs later on the playback thread.
            this.mSeeking = true;
            this.mSeekTargetTime = usec;
            if (this.mPlaybackThread != null) {
                this.mPlaybackThread.seekTo(usec);
            }

        }
    }

    public void getLyricRectBitmap() {
        if (this.mEditPlayerGLManager != null) {
            this.mEditPlayerGLManager.getLyricRectBitmap();
        }
    }

    /**
     * Cancels the pending loop pass so no more frames are drawn. Audio can be paused at once or
     * later via PLAYBACK_PAUSE_AUDIO.
     */
    public void pauseInternal(boolean delayAudioPause) {
        if (this.mPlaybackThread != null) {
            this.mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_LOOP);
            if (this.mAudioPlayback != null) {
                if (delayAudioPause) {
                    // The delay covers the queued plus playing audio buffer so that buffered audio
                    // drains first. For example, 80000 µs + 40000 µs gives 120000 / 1000 + 1 = 121
                    // ms.
                    this.mPlaybackThread.sendEmptyMessageDelayed(PlaybackThread.PLAYBACK_PAUSE_AUDIO, (this.mAudioPlayback.getQueueBufferTimeUs() + this.mAudioPlayback.getPlaybackBufferTimeUs()) / 1000L + 1L);
                } else {
                    this.mAudioPlayback.pause(false);
                }

            }
        }
    }

    /**
     * Only allowed from IDLE, so reset must be called before a player can take a new source.
     */
    public void setDataSource(IMediaSource source) throws IllegalStateException {
        if (this.mCurrentState != State.IDLE) {
            throw new IllegalStateException();
        } else {
            this.mMediaSource = source;
            this.setCurrentState(State.INITIALIZED);
        }
    }

    public void getLyricRectBitmap(int index, String lyric, Paint paint, int lyricHeight) {
        if (this.mEditPlayerGLManager != null) {
            this.mEditPlayerGLManager.getLyricRectBitmap(index, lyric, paint, lyricHeight);
        }
    }

    /**
     * Same IDLE rule as the IMediaSource overload. The caller's list object itself is stored.
     */
    public void setDataSource(List<SourceInfo> videoSourceInfoList) throws IllegalStateException {
        if (this.mCurrentState != State.IDLE) {
            throw new IllegalStateException();
        } else {
            this.mVideoSourceInfoList = videoSourceInfoList;
            this.setCurrentState(State.INITIALIZED);
        }
    }

    public void pauseInternal() {
        this.pauseInternal(false);
    }


    /**
     * Converts milliseconds to microseconds; 1500 becomes 1,500,000. The cast to long happens
     * before the multiply, so a large int does not overflow.
     */
    public void seekTo(int msec) {
        this.seekTo((long) msec * 1000L);
    }

    /**
     * Seeks on the composite timeline. If the target clip is the current one, only the current
     * decoders seek. Otherwise VideoLoad is flushed to the target clip, new current and next
     * PlayInfos are taken, the video decoder is swapped and audio is rebuilt before seeking. When
     * transitionPts carries a next pts other than -1, the frame is tagged with the transition
     * decoder's surface index.
     */
    private void compositeSeek(TransitionPts transitionPts) throws IOException {
        if (transitionPts.videoIndex == this.mCurrentPlayInfo.mSequenceIndex) {
            FrameInfo frameInfo = this.mDecoders.seekTo(transitionPts.currentPtsUs);
            if (frameInfo != null) {
                frameInfo.sourceIndex = this.mCurrentPlayInfo.mSequenceIndex;
                // Maps the clip-local pts to the whole-timeline pts, using the clip index just set
                // on the frame.
                frameInfo.unityPtsUs = TransitionTimeUtils.ptsToUnityPts(frameInfo.ptsUs, this.mVideoSourceInfoList, frameInfo.sourceIndex);
                frameInfo.needShowImage = true;
                if (transitionPts.nextPtsUs != -1L) {
                    VideoDecoder videoDecoder = (VideoDecoder) this.mDecoders.getVideoDecoderForTransition();
                    frameInfo.surfaceindex = videoDecoder.getSurfaceWrapper().mSurfaceIndex;
                }
            }
        } else {
            // The prefetched next clip is released first because VideoLoad is about to refill from
            // the target index.
            if (this.mNextPlayInfo != null) {
                this.mNextPlayInfo.release();
                this.mNextPlayInfo = null;
            }

            // flush repositions VideoLoad at the target clip, so the first takePlayInfo returns
            // that clip and the second returns the one after it.
            this.mVideoLoad.flush(transitionPts.videoIndex);
            VideoLoad.PlayInfo playInfo = this.mVideoLoad.takePlayInfo();
            if (playInfo != null) {
                this.mDecoders.swapVideoDecoder(playInfo);
                // The previous PlayInfo is released once swapVideoDecoder has given the new
                // decoder to mDecoders.
                this.mCurrentPlayInfo.release();
                this.mCurrentPlayInfo = playInfo;
                // Minimum pts values come from the new PlayInfo and have to be set after the swap,
                // before seeking.
                this.mDecoders.setMinPts(this.mCurrentPlayInfo.mAudioMinPTS, this.mCurrentPlayInfo.mVideoMinPTS);
                this.initAudioDecoder(this.mCurrentPlayInfo);
                // Prefetches again so the transition decoder points at the clip following the new
                // current one.
                this.mNextPlayInfo = this.mVideoLoad.takePlayInfo();
                if (this.mNextPlayInfo != null) {
                    this.mDecoders.setVideoDecoderForTransition(this.mNextPlayInfo.mVideoDecoder);
                }

                FrameInfo seekFrameInfo = this.mDecoders.seekTo(transitionPts.currentPtsUs);
                if (seekFrameInfo != null) {
                    seekFrameInfo.unityPtsUs = TransitionTimeUtils.ptsToUnityPts(seekFrameInfo.ptsUs, this.mVideoSourceInfoList, this.mCurrentPlayInfo.mSequenceIndex);
                    seekFrameInfo.needShowImage = true;
                    seekFrameInfo.sourceIndex = this.mCurrentPlayInfo.mSequenceIndex;
                    if (transitionPts.nextPtsUs != -1L) {
                        VideoDecoder transitionDecoder = (VideoDecoder) this.mDecoders.getVideoDecoderForTransition();
                        seekFrameInfo.surfaceindex = transitionDecoder.getSurfaceWrapper().mSurfaceIndex;
                        // Only the transition case refreshes the positions and clock here.
                        // seekInternal restarts the clock from the video pts afterwards in every
                        // case anyway.
                        this.mCurrentDecoderPosition = this.mDecoders.getCurrentDecodingPTS();
                        this.mCurrentVideoDecoderPosition = this.mDecoders.getCurrentVideoDecodingPTS();
                        long time = this.mDecoders.getCurrentDecodingPTS();
                        this.mStandaloneMediaClock.startAt(time);
                    }
                }
            }
        }

    }

    /**
     * Runs when the current segment has ended. With a next clip, it pauses audio, swaps decoders,
     * rebuilds the audio decoder (seeking it to the clip's mSeekPositionUs when positive),
     * prefetches the following clip, renders, restarts the clock and resumes audio. Without a next
     * clip, it ends playback just like full end of stream.
     */
    private void dealVideoConnectPoint() throws IOException {
        if (this.mNextPlayInfo != null) {
            if (this.mAudioPlayback != null) {
                this.mAudioPlayback.pause(true);
            }

            this.mDecoders.swapVideoDecoder(this.mNextPlayInfo);
            // Releasing happens after the swap, in the same order as in compositeSeek.
            if (this.mCurrentPlayInfo != null) {
                this.mCurrentPlayInfo.release();
            }

            this.mCurrentPlayInfo = this.mNextPlayInfo;
            this.mDecoders.setMinPts(this.mCurrentPlayInfo.mAudioMinPTS, this.mCurrentPlayInfo.mVideoMinPTS);
            this.initAudioDecoder(this.mCurrentPlayInfo);
            IDecoder audioDecoder = this.mDecoders.getAudioDecoder();
            // A seek position of 0 or less leaves the new audio decoder at its start.
            if (audioDecoder != null && this.mCurrentPlayInfo != null && this.mCurrentPlayInfo.mSeekPositionUs > 0L) {
                this.mDecoders.getAudioDecoder().seekTo(this.mCurrentPlayInfo.mSeekPositionUs);
            }

            this.mNextPlayInfo = this.mVideoLoad.takePlayInfo();
            if (this.mNextPlayInfo != null) {
                this.mDecoders.setVideoDecoderForTransition(this.mNextPlayInfo.mVideoDecoder);
            } else {
                // Clears the transition decoder when there is no following clip, so the last clip
                // plays without one.
                this.mDecoders.setVideoDecoderForTransition(null);
            }

            this.mDecoders.renderFrames();
            this.mCurrentDecoderPosition = this.mDecoders.getCurrentDecodingPTS();
            this.mCurrentVideoDecoderPosition = this.mDecoders.getCurrentVideoDecodingPTS();
            SourceInfo curSourceInfo = this.mVideoSourceInfoList.get(this.mCurrentPlayInfo.mSequenceIndex);
            // For a clip without a transition, a decoding pts of Long.MAX_VALUE is replaced by 0,
            // so the clock is not anchored at that value.
            if (curSourceInfo.mTransitionDurationS <= 0.0F && this.mCurrentDecoderPosition == 9223372036854775807L) {
                this.mCurrentDecoderPosition = 0L;
            }

            String message = "initParamsAndSeek:" + this.mCurrentDecoderPosition;
            SVLog.i(TAG, message);
            this.mStandaloneMediaClock.startAt(this.mCurrentDecoderPosition);
            if (this.mAudioPlayback != null) {
                this.mAudioPlayback.play();
            }

            // Tells listeners which clip is now playing via MEDIA_INFO with arg1 4 and arg2 the
            // clip index, sent 30 ms later.
            Message msg = this.mEventHandler.obtainMessage(EventHandler.MEDIA_INFO, 4, this.mCurrentPlayInfo.mSequenceIndex);
            this.mEventHandler.sendMessageDelayed(msg, 30L);
        } else {
            String message = "loopInternal playback completed";
            SVLog.i(TAG, message);
            // The completion sequence matches tryDealVideoConnectPoint. It stops the loop and
            // audio, marks the player paused and flags completion so playInternal rewinds to 0.
            this.stopInternal();
            this.mPaused = true;
            this.mEventHandler.sendEmptyMessage(EventHandler.MEDIA_PLAYBACK_COMPLETE);
            this.mPlaybackCompleted = true;
        }

    }

    /**
     * Logs the state's ordinal on each read.
     */
    private State getCurrentState() {
        String message = "currentState " + this.mCurrentState.ordinal();
        SVLog.i(TAG, message);
        return this.mCurrentState;
    }

    /**
     * Tears down the current audio decoder and AudioPlayback, then builds new ones only if the
     * PlayInfo has an audio extractor and a track index other than -1. A clip without audio
     * therefore leaves no AudioPlayback. Decoder creation failure is only logged.
     */
    private void initAudioDecoder(VideoLoad.PlayInfo playInfo) {
        IDecoder audioDecoder = this.mDecoders.getAudioDecoder();
        if (audioDecoder != null) {
            this.mDecoders.removeDecoder(audioDecoder);
            audioDecoder.release();
        }

        if (this.mAudioPlayback != null) {
            this.mAudioPlayback.stopAndRelease();
            this.mAudioPlayback = null;
        }

        if (playInfo.mAudioExtractor != null && playInfo.mAudioTrackIndex != -1) {
            this.initAudioPlayback();
            // A level of 0 means no volume has been set, so the playback's own default is kept.
            if (this.mAudioPlayback != null && this.mAudioVolumeLevel != 0) {
                this.mAudioPlayback.setVolume(this.mAudioVolumeLevel);
            }

            try {
                AudioDecoder decoder = new AudioDecoder(playInfo.mAudioExtractor, playInfo.mAudioTrackIndex, this.mAudioPlayback);
                this.mDecoders.addDecoder(decoder);
            } catch (Exception e) {
                String errMsg = "cannot create audio decoder: " + e.getMessage();
                SVLog.e(TAG, errMsg);
            }

        }
    }

    /**
     * Creates AudioPlayback lazily, with a callback adapter that answers from this player's state.
     * Position becomes 0 if getCurrentPosition throws, and stopped-or-error covers every state
     * from STOPPED onward.
     */
    private void initAudioPlayback() {
        if (this.mAudioPlayback == null) {
            this.mAudioPlayback = new AudioPlayback(new IAudioVisualizerPlayer() {
                @Override
                public long getCurrentPosition() {
                    try {
                        return (long) EditPlayer.this.getCurrentPosition();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        return 0L;
                    }
                }

                @Override
                public boolean isPlaying() {
                    return EditPlayer.this.isPlaying();
                }

                @Override
                public boolean isPrepared() {
                    return EditPlayer.this.mCurrentState == State.PREPARED;
                }

                @Override
                public boolean isStoppedOrError() {
                    return EditPlayer.this.mCurrentState.ordinal() >= State.STOPPED.ordinal();
                }
            });
        }
    }

    /**
     * Reports whether the current clip is finished. It is true with no current PlayInfo, when the
     * video pts reaches the clip's start plus duration, or when all decoders reached end of stream
     * in clip-list mode.
     */
    private boolean isSegmentPlayEnd() {
        if (this.mCurrentPlayInfo == null) {
            return true;
        }
        if (this.mVideoSourceInfoList != null && this.mCurrentPlayInfo.mSequenceIndex < this.mVideoSourceInfoList.size()) {
            float startTime = this.mVideoSourceInfoList.get(this.mCurrentPlayInfo.mSequenceIndex).mStartTimeS;
            float plusValue = this.mVideoSourceInfoList.get(this.mCurrentPlayInfo.mSequenceIndex).mDurationS;
            // Seconds are converted to microseconds in float. Start 2.0 s with duration 3.5 s
            // gives a bound of 5,500,000 µs.
            if (this.mCurrentVideoDecoderPosition >= (startTime + plusValue) * 1000.0F * 1000.0F) {
                return true;
            }
        }
        // In single-source mode this is always false, so end of stream there is handled by the
        // second branch of tryDealVideoConnectPoint.
        return this.mDecoders.isEOS() && this.mVideoSourceInfoList != null;
    }

    /**
     * Fails with IOException when no decoder could be created; prepareInternal turns that into
     * MEDIA_ERROR with arg2 -102. With video, it sizes the GL filter from the rotated video size
     * and the surface size, initialises the effect wrapper and reports the size. It then decodes
     * one frame.
     */
    private void prepareReal() throws IOException, IllegalStateException {
        String message = "prepareReal";
        SVLog.i(TAG, message);
        if (this.mDecoders.getDecoders().isEmpty()) {
            throw new IOException("cannot decode any stream");
        } else {
            this.mDecoders.setMinPts(this.mCurrentPlayInfo.mAudioMinPTS, this.mCurrentPlayInfo.mVideoMinPTS);
            int videoWidth;
            int videoHeight;
            int rotateAngle;
            int temp;
            if (this.mDecoders.getVideoDecoder() != null && this.mDecoders.getVideoDecoder() instanceof IVideoDecoder) {
                IVideoDecoder videoDecoder = (IVideoDecoder) this.mDecoders.getVideoDecoder();
                videoWidth = videoDecoder.getWidth();
                videoHeight = videoDecoder.getHeight();
                rotateAngle = videoDecoder.getRotateAngle();
                if (this.mEditPlayerGLManager != null) {
                    // Any positive angle other than 180 swaps the dimensions. A 1920x1080 stream
                    // with rotation 90 is treated as 1080x1920.
                    if (rotateAngle > 0 && rotateAngle != 180) {
                        temp = videoWidth;
                        videoWidth = videoHeight;
                        videoHeight = temp;
                    }

                    this.mEditPlayerGLManager.initGlFilter(videoWidth, videoHeight, this.mSurfaceWidth, this.mSurfaceHeight);
                    // mEditEffectWrapper is dereferenced here, so setEditEffectWrapper must be
                    // called before preparing. A null value ends in the Throwable branch of
                    // prepareInternal.
                    this.mEditEffectWrapper.init(this.mEditPlayerGLManager);
                    this.mEventHandler.sendMessage(this.mEventHandler.obtainMessage(EventHandler.MEDIA_SET_VIDEO_SIZE, videoWidth, videoHeight));
                }
            }

            // release() may have switched the state while the GL setup ran, so the frame decode is
            // skipped.
            if (this.mCurrentState == State.RELEASING) {
                return;
            } else {
                FrameInfo frameInfo;
                if (this.mDecoders.getVideoDecoder() != null) {
                    // The decoded frame is returned to the decoder right away; with video the call
                    // passes true, and audio-only decoding passes false.
                    frameInfo = this.mDecoders.decodeFrame(true);
                    this.mDecoders.getVideoDecoder().releaseFrame(frameInfo);
                } else {
                    this.mDecoders.decodeFrame(false);
                }

                String endMessage = "prepareReal end";
                SVLog.i(TAG, endMessage);
            }
        }
    }

    /**
     * Paces one frame against the clock, whose offset is in microseconds. An end-of-stream frame
     * is dismissed. Frames more than 40000 µs late are dropped with MEDIA_INFO arg1 700. Frames
     * over 5000 µs early make the thread sleep first. The first frame drawn triggers
     * MEDIA_RENDER_START once.
     */
    private void renderVideoFrame(FrameInfo frameInfo) throws InterruptedException {
        if (frameInfo.endOfStream) {
            this.mDecoders.getVideoDecoder().dismissFrame(frameInfo);
        } else {
            long offset = this.mStandaloneMediaClock.getOffsetFrom(frameInfo.ptsUs);
            // Negative offsets are late frames. Anything from -40000 up to 5000 is drawn without
            // waiting.
            if (offset < -40000L) {
                String message = "renderVideoFrame: drop frame:" + offset;
                Log.d(TAG, message);
                if (this.mEventHandler != null) {
                    this.mEventHandler.sendMessage(this.mEventHandler.obtainMessage(EventHandler.MEDIA_INFO, 700, 0));
                }

                this.mDecoders.getVideoDecoder().dismissFrame(frameInfo);
                return;
            }

            // The sleep is in milliseconds. An offset of 25000 µs sleeps (25000 - 15) / 1000 = 24
            // ms.
            if (offset > 5000L) {
                ++this.mRenderSleepCnt;
                Thread.sleep((offset - 15L) / 1000L);
            }

            this.mDecoders.renderVideoFrame(frameInfo, this.mVideoSourceInfoList);
            // Any queued MEDIA_RENDER_START is removed first, so only one reaches the listener.
            if (!this.mIsRenderStarted) {
                this.mIsRenderStarted = true;
                if (this.mEventHandler != null) {
                    this.mEventHandler.removeMessages(EventHandler.MEDIA_RENDER_START);
                    this.mEventHandler.sendEmptyMessage(EventHandler.MEDIA_RENDER_START);
                }
            }

        }
    }

    /**
     * Logs old and new ordinals. There is no transition check, so callers enforce the rules.
     */
    private void setCurrentState(State state) {
        String message = "currentState " + this.mCurrentState.ordinal() + " -> " + state.ordinal();
        SVLog.i(TAG, message);
        this.mCurrentState = state;
    }

    /**
     * Returns true when the loop must not decode the next frame in this pass. That happens when a
     * segment ended (a clip switch or completion) or when everything reached end of stream.
     */
    private boolean tryDealVideoConnectPoint() throws IOException {
        if (this.isSegmentPlayEnd()) {
            this.dealVideoConnectPoint();
            return true;
        } else if (this.mDecoders.isEOS()) {
            this.stopInternal();
            this.mPaused = true;
            this.mEventHandler.sendEmptyMessage(EventHandler.MEDIA_PLAYBACK_COMPLETE);
            this.mPlaybackCompleted = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns milliseconds. It throws only for RELEASED and ERROR, and returns the seek target
     * while seeking. Single-source mode uses the overall decode position. Clip-list mode maps the
     * current clip's video pts onto the timeline, with any Throwable giving 0.
     */
    @Override
    public int getCurrentPosition() {
        if (this.mCurrentState.ordinal() > State.RELEASING.ordinal()) {
            State curState = this.mCurrentState;
            this.setCurrentState(State.ERROR);
            throw new IllegalStateException("getCurrentPosition mCurrentState:" + curState);
        } else if (this.mSeeking) {
            return (int) (this.mSeekTargetTime / 1000L);
        } else if (this.mVideoSourceInfoList == null) {
            return (int) (this.mCurrentDecoderPosition / 1000L);
        } else {
            int result = 0;

            try {
                long unityPts = this.mCurrentPlayInfo.mVideoDecoder.getCurrentDecodingPTS();
                // Long.MIN_VALUE from the decoder is treated as position 0 before mapping.
                unityPts = unityPts == -9223372036854775808L ? 0L : unityPts;
                result = (int) (TransitionTimeUtils.ptsToUnityPts(unityPts, this.mVideoSourceInfoList, this.mCurrentPlayInfo.mSequenceIndex) / 1000L);
                return result;
            } catch (Throwable e) {
                String errMsg = "getCurrentPosition error:" + e.getMessage();
                SVLog.e(TAG, errMsg);
                return result;
            }
        }
    }

    /**
     * After release starts, it switches to ERROR and returns 0 instead of throwing.
     */
    public int getCurrentVideoIndex() {
        if (this.mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            this.setCurrentState(State.ERROR);
            Log.d(TAG, "getCurrentVideoIndex: ");
            return 0;
        } else {
            return this.mCurrentPlayInfo != null ? this.mCurrentPlayInfo.mSequenceIndex : 0;
        }
    }

    /**
     * Mirrors getCurrentPosition, but single-source mode uses the video-only position. With no
     * current video decoder, the stored video position is mapped onto the timeline using clip
     * index 0 when there is no PlayInfo.
     */
    public int getCurrentVideoPostion() {
        if (this.mCurrentState.ordinal() > State.RELEASING.ordinal()) {
            State curState = this.mCurrentState;
            this.setCurrentState(State.ERROR);
            throw new IllegalStateException("getCurrentPosition mCurrentState:" + curState);
        } else if (this.mSeeking) {
            return (int) (this.mSeekTargetTime / 1000L);
        } else if (this.mVideoSourceInfoList == null) {
            return (int) (this.mCurrentVideoDecoderPosition / 1000L);
        } else {
            if (this.mCurrentPlayInfo != null && this.mCurrentPlayInfo.mVideoDecoder != null) {
                IDecoder videoDecoder = this.mCurrentPlayInfo.mVideoDecoder;
                return (int) (TransitionTimeUtils.ptsToUnityPts(videoDecoder.getCurrentDecodingPTS(), this.mVideoSourceInfoList, this.mCurrentPlayInfo.mSequenceIndex) / 1000L);
            } else {
                return (int) (TransitionTimeUtils.ptsToUnityPts(this.mCurrentVideoDecoderPosition, this.mVideoSourceInfoList, this.mCurrentPlayInfo != null ? this.mCurrentPlayInfo.mSequenceIndex : 0) / 1000L);
            }
        }
    }

    public int getDuration() {
        if (this.mCurrentState.ordinal() <= State.PREPARING.ordinal() && this.mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            State curState = this.mCurrentState;
            this.setCurrentState(State.ERROR);
            throw new IllegalStateException("getDuration mCurrentState:" + curState);
        } else if (this.mVideoSourceInfoList == null) {
            // Single-source duration comes from the video format's durationUs, else the audio
            // format's, else 0, and is converted to milliseconds. Clip-list duration is the whole
            // timeline's.
            if (this.mCurrentPlayInfo == null) {
                return 0;
            } else if (this.mCurrentPlayInfo.mVideoFormat != null && this.mCurrentPlayInfo.mVideoFormat.containsKey("durationUs")) {
                return (int) (this.mCurrentPlayInfo.mVideoFormat.getLong("durationUs") / 1000L);
            } else {
                return this.mCurrentPlayInfo.mAudioFormat != null && this.mCurrentPlayInfo.mAudioFormat.containsKey("durationUs") ? (int) (this.mCurrentPlayInfo.mAudioFormat.getLong("durationUs") / 1000L) : 0;
            }
        } else {
            return (int) (TransitionTimeUtils.getTotalDurationUs(this.mVideoSourceInfoList) / 1000L);
        }
    }

    /**
     * Returns null once releaseInternal has cleared the GL manager.
     */
    public IEffectWrapper getIEffectWrapper() {
        return this.mEditPlayerGLManager != null ? this.mEditPlayerGLManager.getIEffectWrapper() : null;
    }

    public ITemplateAdapter getITemplateAdapter() {
        return this.mEditPlayerGLManager != null ? this.mEditPlayerGLManager.getITemplateAdapter() : null;
    }

    /**
     * Comes from the shared AudioTrackWrapper instance, and is null when that instance does not
     * exist.
     */
    @Override
    public IVisualizerDataProcess getIVisualizerDataProcess() {
        IVisualizerDataProcess visualizerDataProcess = null;
        if (AudioTrackWrapper.getInstance() != null) {
            visualizerDataProcess = AudioTrackWrapper.getInstance().getIVisualizerDataProcess();
        }

        return visualizerDataProcess;
    }

    public int getVideoHeight() {
        if (this.mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            State curState = this.mCurrentState;
            this.setCurrentState(State.ERROR);
            throw new IllegalStateException("getVideoHeight mCurrentState:" + curState);
        } else {
            int height = 0;

            try {
                // The raw format height is used, with no rotation swap as in prepareReal. Any
                // exception, including a null PlayInfo, yields 0.
                if (this.mCurrentPlayInfo.mVideoFormat != null) {
                    height = this.mCurrentPlayInfo.mVideoFormat.getInteger("height");
                }
            } catch (Exception e) {
            }

            return height;
        }
    }

    /**
     * Reads rotation-degrees from the current video format without a state check, so it also runs
     * after release.
     */
    public int getVideoRotation() {
        int rotation = 0;

        try {
            if (this.mCurrentPlayInfo.mVideoFormat != null && this.mCurrentPlayInfo.mVideoFormat.containsKey("rotation-degrees")) {
                rotation = this.mCurrentPlayInfo.mVideoFormat.getInteger("rotation-degrees");
            }
        } catch (Exception e) {
            String errMsg = "get rotation-degrees fail";
            SVLog.e(TAG, errMsg);
        }

        // Normalises negative angles; -90 becomes 270.
        if (rotation < 0) {
            rotation += 360;
        }

        return rotation;
    }

    public int getVideoWidth() {
        if (this.mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            State curState = this.mCurrentState;
            this.setCurrentState(State.ERROR);
            throw new IllegalStateException("getVideoWidth mCurrentState:" + curState);
        } else {
            int width = 0;

            try {
                // Like getVideoHeight, this is the unrotated format value, and 0 on any failure.
                if (this.mCurrentPlayInfo.mVideoFormat != null) {
                    width = this.mCurrentPlayInfo.mVideoFormat.getInteger("width");
                }
            } catch (Exception e) {
            }

            return width;
        }
    }


    /**
     * Playing means a playback thread exists and the player is not paused. After release starts,
     * it switches to ERROR and returns false instead of throwing.
     */
    public boolean isPlaying() {
        if (this.mCurrentState.ordinal() >= State.RELEASING.ordinal()) {
            this.setCurrentState(State.ERROR);
            String message = "MediaPlayer.isPlaying, currentState=" + this.mCurrentState + " so throw a exception!!";
            SVLog.i(TAG, message);
            return false;
        } else {
            return this.mPlaybackThread != null && !this.mPaused;
        }
    }


    /**
     * One pass of the render loop, rescheduled about every 5 ms through PLAYBACK_LOOP. It gets a
     * pending frame, waits while the frame is more than 60000 µs ahead, and draws it. It then
     * keeps speed and clock in line with audio, checks for a segment end and decodes the next
     * frame. Each early return still feeds audio and reschedules itself.
     */
    public void loopInternal() throws IOException, InterruptedException {
        if (this.mPlaybackThread != null) {
            if (this.mExtAudioTimestampProvider != null && this.mEditPlayerGLManager != null) {
                long audioTime = this.mExtAudioTimestampProvider.getCurrentAudioTime();
                this.mEditPlayerGLManager.updateExternalAudioTimestamp(audioTime);
            }

            IDecoder currentVideoDecoder;
            // A frame is only decoded here when none is held over from an earlier pass.
            if (this.mDecoders.getVideoDecoder() != null && this.mVideoFrameInfo == null) {
                this.mVideoFrameInfo = this.mDecoders.decodeFrame(false);
                if (this.mVideoFrameInfo != null && this.mCurrentPlayInfo != null) {
                    // Frames carry their clip index and timeline pts so the renderer can place
                    // them on the composite timeline.
                    this.mVideoFrameInfo.sourceIndex = this.mCurrentPlayInfo.mSequenceIndex;
                    this.mVideoFrameInfo.unityPtsUs = TransitionTimeUtils.ptsToUnityPts(this.mVideoFrameInfo.ptsUs, this.mVideoSourceInfoList, this.mVideoFrameInfo.sourceIndex);
                }

                currentVideoDecoder = this.mDecoders.getVideoDecoder();
                // Falls back to a frame the VideoDecoder kept, clearing it there so it is used
                // only once.
                if (this.mVideoFrameInfo == null && currentVideoDecoder != null && currentVideoDecoder instanceof VideoDecoder) {
                    VideoDecoder decoder = (VideoDecoder) currentVideoDecoder;
                    if (decoder.getDecodedFrameInfo() != null) {
                        this.mVideoFrameInfo = decoder.getDecodedFrameInfo();
                        decoder.setDecodedFrameInfo(null);
                    }
                }

                // With no frame yet and streams not finished, it decodes audio so sound keeps
                // flowing, then retries in 5 ms.
                if (this.mVideoFrameInfo == null && !this.mDecoders.isEOS()) {
                    this.mDecoders.decodeAudioFrame();
                    this.mPlaybackThread.sendEmptyMessageDelayed(PlaybackThread.PLAYBACK_LOOP, 5L);
                    return;
                }
            }


            //控制消息性能
            long loopStartTime = SystemClock.elapsedRealtime();
            // A frame more than 60000 µs ahead is kept in mVideoFrameInfo for the next pass
            // instead of sleeping here.
            if (this.mVideoFrameInfo != null && this.mStandaloneMediaClock.getOffsetFrom(this.mVideoFrameInfo.ptsUs) > 60000L) {
                this.mDecoders.decodeAudioFrame();
                this.mPlaybackThread.sendEmptyMessageDelayed(PlaybackThread.PLAYBACK_LOOP, 5L);
                return;
            }


            // Positions are read before drawing, so getCurrentPosition reports the pts the
            // decoders have reached.
            this.mCurrentDecoderPosition = this.mDecoders.getCurrentDecodingPTS();
            this.mCurrentVideoDecoderPosition = this.mDecoders.getCurrentVideoDecodingPTS();
            if (this.mDecoders.getVideoDecoder() != null && this.mVideoFrameInfo != null) {
                this.renderVideoFrame(this.mVideoFrameInfo);
                this.mVideoFrameInfo = null;
                if (this.mRenderingStarted) {
                    this.mRenderingStarted = false;
                    this.mEventHandler.sendMessage(this.mEventHandler.obtainMessage(EventHandler.MEDIA_INFO, 3, 0));
                }
            }


            // setPlaybackSpeed changes only the clock. This is where the new speed reaches
            // AudioPlayback, at most one pass later.
            if (this.mPlaybackSpeed != this.mStandaloneMediaClock.getSpeed()) {
                //同步音频播放速度
                this.mPlaybackSpeed = this.mStandaloneMediaClock.getSpeed();
                if (this.mAudioPlayback != null) {
                    this.mAudioPlayback.setPlaybackSpeed(this.mPlaybackSpeed);
                }
            }

            //根据音频播放点校准视频时间
            if (this.mAudioPlayback != null) {
                // The audio presentation time, once known, re-anchors the video clock through
                // startAtIncrase, keeping video following the audio.
                long presentationTimeUs = this.mAudioPlayback.getCurrentPresentationTimeUs();
                if (presentationTimeUs > AudioPlayback.PTS_NOT_SET) {
                    this.mStandaloneMediaClock.startAtIncrase(presentationTimeUs);
                }
            } else if (this.mUseOutAudioClock && this.mOutAudioPts > AudioPlayback.PTS_NOT_SET) {
                // The external pts is used once and then reset, so a value that is not refreshed
                // is not applied again.
                this.mStandaloneMediaClock.startAtIncrase(this.mOutAudioPts);
                this.mOutAudioPts = AudioPlayback.PTS_NOT_SET;
            }


            // The next frame is decoded ahead only when no clip switch or completion happened in
            // this pass.
            if (!this.tryDealVideoConnectPoint()) {
                this.mVideoFrameInfo = this.mDecoders.decodeFrame(false);
                if (this.mVideoFrameInfo != null) {
                    this.mVideoFrameInfo.sourceIndex = this.mCurrentPlayInfo.mSequenceIndex;
                    this.mVideoFrameInfo.unityPtsUs = TransitionTimeUtils.ptsToUnityPts(this.mVideoFrameInfo.ptsUs, this.mVideoSourceInfoList, this.mVideoFrameInfo.sourceIndex);
                }
            }

            // Aims for a 5 ms period. A pass that took 3 ms waits 2 ms, and one that took 7 ms
            // reposts with 0. While paused no pass is posted, and playInternal restarts the loop.
            if (!this.mPaused) {
                long now = SystemClock.elapsedRealtime();
                long delay = 5L - (now - loopStartTime);
                if (delay > 0L) {
                    this.mPlaybackThread.sendEmptyMessageDelayed(PlaybackThread.PLAYBACK_LOOP, delay);
                } else {
                    this.mPlaybackThread.sendEmptyMessageDelayed(PlaybackThread.PLAYBACK_LOOP, 0L);
                }
            }
        }

    }


    /**
     * Only valid in PREPARED. Any other state becomes ERROR and throws, and mPaused is set before
     * the pause is posted.
     */
    public void pause() {
        State curState;
        if (this.mCurrentState != State.PREPARED) {
            curState = this.mCurrentState;
            this.setCurrentState(State.ERROR);
            String message = "EditPlayer pause, currentState=" + this.mCurrentState + ", PREPARED state is needed, so throw a exception!!";
            SVLog.i(TAG, message);
            throw new IllegalStateException("pause mCurrentState:" + curState);
        } else {
            this.mPaused = true;
            if (this.mPlaybackThread != null) {
                this.mPlaybackThread.pause();
            }
        }
    }

    /**
     * Pauses audio through the no-argument pause, unlike pauseInternal.
     */
    public void pauseInternalAudio() {
        if (this.mAudioPlayback != null) {
            this.mAudioPlayback.pause();
        }
    }

    /**
     * Resumes playback. After completion it first rewinds to 0 and renders that frame. It anchors
     * the clock at the current video pts, syncs audio speed, cancels any delayed audio pause and
     * starts audio. It then cancels any queued loop pass and runs one directly.
     */
    public void playInternal() throws IOException, InterruptedException {
        String message = "playInternal";
        SVLog.i(TAG, message);
        if (this.mPlaybackCompleted) {
            this.mCurrentDecoderPosition = 0L;
            this.mCurrentVideoDecoderPosition = 0L;
            if (this.mVideoSourceInfoList != null) {
                this.compositeSeek(TransitionTimeUtils.unityPtsToPts(0L, this.mVideoSourceInfoList));
            } else {
                this.mDecoders.seekTo(0L);
            }

            this.mDecoders.renderFrames();
            this.mPlaybackCompleted = false;
        }

        long positionUs = this.mDecoders.getCurrentVideoDecodingPTS();
        // For a clip without a transition, a video pts of Long.MIN_VALUE starts the clock at 0.
        if (this.mVideoSourceInfoList != null && this.mCurrentPlayInfo != null) {
            SourceInfo curInfo = this.mVideoSourceInfoList.get(this.mCurrentPlayInfo.mSequenceIndex);
            if (curInfo.mTransitionDurationS <= 0.0F && positionUs == -9223372036854775808L) {
                positionUs = 0L;
            }
        }

        this.mStandaloneMediaClock.startAt(positionUs);
        this.mPlaybackSpeed = this.mStandaloneMediaClock.getSpeed();
        if (this.mAudioPlayback != null) {
            // Removes a PLAYBACK_PAUSE_AUDIO that pauseInternal(true) may have posted, so it
            // cannot pause the audio just resumed.
            this.mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_PAUSE_AUDIO);
            this.mAudioPlayback.setPlaybackSpeed(this.mPlaybackSpeed);
            this.mAudioPlayback.play();
        }

        // Removes a queued pass so that only one chain of loop messages runs after the direct call
        // below.
        this.mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_LOOP);
        this.loopInternal();
    }


    /**
     * Synchronous prepare from INITIALIZED or STOPPED. It starts the playback thread and blocks
     * until prepareInternal notifies, then success or failure is reported through PREPARED state
     * and events. If a thread already exists, it only logs and the state stays PREPARING.
     */
    public void prepare() throws IllegalStateException {
        if (this.mCurrentState != State.INITIALIZED && this.mCurrentState != State.STOPPED) {
            throw new IllegalStateException("prepare mCurrentState:" + this.mCurrentState);
        } else {
            this.setCurrentState(State.PREPARING);
            if (this.mPlaybackThread == null) {
                this.mPlaybackThread = new PlaybackThread(this);
                this.mPlaybackCompleted = false;
                this.mRenderingStarted = true;
                this.mPaused = true;
                this.mPlaybackThread.start();
                synchronized (this.mSyncPrepareLock) {
                    // The prepare request is posted while holding the monitor. prepareInternal
                    // must take the same monitor to notify, so its notify cannot happen before
                    // this wait starts.
                    this.mPlaybackThread.prepare();

                    try {
                        this.mSyncPrepareLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        SVLog.e(TAG, e.getMessage());
                        this.setCurrentState(State.ERROR);
                    }
                }
            } else {
                SVLog.i(TAG, "prepare mPlaybackThread has existed");
            }

        }
    }

    /**
     * Same setup as prepare but returns at once. The result arrives as MEDIA_PREPARED or
     * MEDIA_ERROR.
     */
    public void prepareAsync() throws IllegalStateException {
        if (this.mCurrentState != State.INITIALIZED && this.mCurrentState != State.STOPPED) {
            throw new IllegalStateException("prepareAsync mCurrentState:" + this.mCurrentState);
        } else {
            this.setCurrentState(State.PREPARING);
            if (this.mPlaybackThread == null) {
                SVLog.i(TAG, "tkr prepareAsync() called new PlaybackThread player:" + this);
                this.mPlaybackThread = new PlaybackThread(this);
                this.mPlaybackCompleted = false;
                this.mRenderingStarted = true;
                this.mPaused = true;
                this.mPlaybackThread.start();
                this.mPlaybackThread.prepare();
            } else {
                SVLog.i(TAG, "prepareAsync mPlaybackThread has existed");
            }

        }
    }

    /**
     * Builds everything for playback on the playback thread. It creates PlayInfos, a new Decoders,
     * the video decoder, an AudioPlayback plus audio decoder, and the transition decoder, then
     * runs prepareReal. Success ends in PREPARED and MEDIA_PREPARED. Any failure sends MEDIA_ERROR
     * (arg2 -102 for IOException, else 0) and tears down through releaseInternal. The waiting
     * prepare() is notified in every case.
     */
    public void prepareInternal() {
        String state = "tkr prepareInternal state:" + this.mCurrentState;
        SVLog.i(TAG, state);
        // A release already in progress only needs the waiting prepare() woken.
        if (this.mCurrentState == State.RELEASING) {
            synchronized (this.mSyncPrepareLock) {
                this.mSyncPrepareLock.notify();
            }
            return;
        }

        try {
            IDecoder videoDecoder = null;
            VideoLoad.PlayInfo playInfo = null;
            if (mMediaSource != null) {
                // Single-source playback starts at position 0.
                playInfo = VideoLoad.createPlayInfo(mMediaSource, 0L);
                if (playInfo != null) {
                    if (this.mCurrentPlayInfo != null) {
                        this.mCurrentPlayInfo.release();
                    }
                    this.mCurrentPlayInfo = playInfo;
                }
            } else if (mVideoSourceInfoList != null) {
                // VideoLoad reads the clips in order with the effect wrapper's picture parameters,
                // so setEditEffectWrapper is needed in this mode too.
                mVideoLoad = new VideoLoad(this.mContext, this.mEditPlayerGLManager, this.mVideoSourceInfoList, this.mEditEffectWrapper.getPictureParam());
                playInfo = mVideoLoad.takePlayInfo();
                if (playInfo != null) {
                    if (this.mCurrentPlayInfo != null) {
                        this.mCurrentPlayInfo.release();
                    }
                    this.mCurrentPlayInfo = playInfo;
                }

                // The second clip is taken right away so its decoder can serve transitions from
                // the start.
                this.mNextPlayInfo = this.mVideoLoad.takePlayInfo();
            }

            this.mDecoders = new Decoders();

            // In clip-list mode the video decoder comes from the PlayInfo. In single-source mode
            // one is created only when a video track index other than -1 exists, and creation
            // failure is only logged.
            if (mVideoSourceInfoList != null) {
                if (playInfo != null) {
                    videoDecoder = playInfo.mVideoDecoder;
                }
            } else if (this.mCurrentPlayInfo.mVideoTrackIndex != -1) {
                try {
                    videoDecoder = new VideoDecoder(this.mCurrentPlayInfo.mVideoExtractor, this.mCurrentPlayInfo.mVideoTrackIndex, this.mEditPlayerGLManager, -1);
                } catch (Exception e) {
                    String errMsg = "cannot create video decoder: " + e.getMessage();
                    SVLog.e(TAG, errMsg);
                }
            }

            if (videoDecoder != null) {
                this.mDecoders.addDecoder(videoDecoder);
            }

            // A null mCurrentPlayInfo here, for example when createPlayInfo returned null, ends in
            // the Throwable branch below.
            if (this.mCurrentPlayInfo.mAudioTrackIndex != -1) {
                initAudioPlayback();

                if (this.mAudioPlayback != null) {
                    if (this.mAudioVolumeLevel != 0) {
                        this.mAudioPlayback.setVolume(this.mAudioVolumeLevel);
                    }
                }

                try {
                    AudioDecoder audioDecoder = new AudioDecoder(this.mCurrentPlayInfo.mAudioExtractor,
                            this.mCurrentPlayInfo.mAudioTrackIndex, this.mAudioPlayback);


                    // The audio decoder starts at the PlayInfo's seek position, which may differ
                    // from 0 for a trimmed clip.
                    audioDecoder.seekTo(this.mCurrentPlayInfo.mSeekPositionUs);

                    this.mDecoders.addDecoder(audioDecoder);
                } catch (Exception e) {
                    String errMsg = "cannot create audio decoder: " + e.getMessage();
                    SVLog.e(TAG, errMsg);
                    // Dropping the playback on failure keeps the player from driving audio without
                    // a decoder.
                    this.mAudioPlayback = null;
                }
            }


            // Without a second clip no transition decoder is set.
            if (this.mNextPlayInfo != null) {
                this.mDecoders.setVideoDecoderForTransition(this.mNextPlayInfo.mVideoDecoder);
            }

            this.prepareReal();
            this.setCurrentState(State.PREPARED);
            this.mEventHandler.sendEmptyMessage(EventHandler.MEDIA_PREPARED);
        } catch (IOException e) {
            String errMsg = "prepareAsync() failed: cannot decode stream(s)," + e.getMessage();
            SVLog.e(TAG, errMsg);
            this.mEventHandler.sendMessage(this.mEventHandler.obtainMessage(EventHandler.MEDIA_ERROR, 0, -102));
            this.releaseInternal();
        } catch (IllegalStateException e) {
            String errMsg = "prepareAsync() failed: something is in a wrong state," + e.getMessage();
            SVLog.e(TAG, errMsg);
            this.mEventHandler.sendMessage(this.mEventHandler.obtainMessage(EventHandler.MEDIA_ERROR, 0, 0));
            this.releaseInternal();
        } catch (IllegalArgumentException e) {
            String errMsg = "prepareAsync() failed: surface might be gone," + e.getMessage();
            SVLog.e(TAG, errMsg);
            this.mEventHandler.sendMessage(this.mEventHandler.obtainMessage(EventHandler.MEDIA_ERROR, 0, 0));
            this.releaseInternal();
        } catch (Throwable e) {
            String errMsg = "prepareAsync() failed: all," + e.getMessage();
            SVLog.e(TAG, errMsg);
            this.mEventHandler.sendMessage(this.mEventHandler.obtainMessage(EventHandler.MEDIA_ERROR, 0, 0));
            this.releaseInternal();
        }

        // Notifies on every path after the try, so a synchronous prepare() never waits on a failed
        // preparation.
        synchronized (this.mSyncPrepareLock) {
            this.mSyncPrepareLock.notify();
        }
    }

    /**
     * Runs the task through the GL manager. Once release has cleared the manager, the task is
     * silently dropped.
     */
    public void queueEvent(Runnable runnable) {
        if (this.mEditPlayerGLManager != null) {
            this.mEditPlayerGLManager.queueEvent(runnable);
        }
    }

    /**
     * Ignored if already RELEASING or RELEASED. It enters RELEASING first, which prepareInternal
     * and prepareReal check, then detaches the surface, interrupts the thread, posts the release
     * and waits up to 4000 ms. It then clears the context and enters RELEASED. If the thread is no
     * longer alive, it returns right after logging.
     */
    public void release() {
        String message = "tkr Editplayer.release begin,  currentState=" + this.mCurrentState + " player:" + this;
        SVLog.i(TAG, message);
        if (this.mCurrentState != State.RELEASING && this.mCurrentState != State.RELEASED) {
            this.setCurrentState(State.RELEASING);
            // A null surface with zero size is forwarded to the GL manager before the playback
            // thread is torn down.
            this.setDisplay((Surface) null, 0, 0);
            String calledMessage = "tkr release() called mPlaybackThread:" + this.mPlaybackThread;
            SVLog.i(TAG, calledMessage);
            long startTime = System.currentTimeMillis();
            if (this.mPlaybackThread != null) {
                synchronized (this.mReleaseSyncLock) {
                    try {
                        if (this.mPlaybackThread.isAlive()) {
                            this.mPlaybackThread.interrupt();
                            this.mPaused = true;
                            this.mPlaybackThread.release();
                            String waitMessage = "tkr release mReleaseSyncLock wait player:" + this;
                            SVLog.i(TAG, waitMessage);
                            // The bounded wait keeps the caller from blocking indefinitely if
                            // releaseInternal never notifies.
                            this.mReleaseSyncLock.wait(4000L);
                            this.mPlaybackThread = null;
                        } else {
                            String inactiveMessage = "tkr release is not in active";
                            SVLog.i(TAG, inactiveMessage);
                            return;
                        }
                    } catch (InterruptedException e) {
                        message = "tkr release error:" + e.getMessage();
                        SVLog.e(TAG, message);
                    }
                }
            }

            String costMessage = "tkr release cost: " + (System.currentTimeMillis() - startTime) + " player: " + this;
            SVLog.i(TAG, costMessage);
            this.mContext = null;
            this.setCurrentState(State.RELEASED);
            message = "Editplayer.release end";
            SVLog.i(TAG, message);
        }
    }

    public void releaseInternal() {
        String state = "releaseInternal begin";
        SVLog.i(TAG, state);
        // The held frame goes back to the video decoder before Decoders.release.
        if (this.mDecoders != null && this.mVideoFrameInfo != null) {
            this.mDecoders.getVideoDecoder().releaseFrame(this.mVideoFrameInfo);
            this.mVideoFrameInfo = null;
        }

        if (this.mDecoders != null) {
            this.mDecoders.release();
        }

        if (this.mAudioPlayback != null) {
            this.mAudioPlayback.stopAndRelease();
        }

        if (this.mCurrentPlayInfo != null) {
            this.mCurrentPlayInfo.release();
            this.mCurrentPlayInfo = null;
        }

        if (this.mNextPlayInfo != null) {
            this.mNextPlayInfo.release();
            this.mNextPlayInfo = null;
        }

        // Clears the interrupted status that release() set on this thread, so the blocking release
        // calls that follow are not cut short by InterruptedException.
        Thread.interrupted();
        if (this.mVideoLoad != null) {
            this.mVideoLoad.release();
        }

        if (this.mEditPlayerGLManager != null) {
            this.mEditPlayerGLManager.release();
            this.mEditPlayerGLManager = null;
        }

        this.mSurface = null;
        String quitMessage = "interrupt and quit to avoid all further execution of messages in the queue and exit";
        SVLog.i(TAG, quitMessage);
        // Quits the playback thread's message processing, so queued loop or seek messages do not
        // run after teardown.
        if (this.mPlaybackThread != null) {
            this.mPlaybackThread.quitThread();
        }

        String destroyedMessage = "PlaybackThread destroyed";
        SVLog.i(TAG, destroyedMessage);
        // Wakes release(), which may be waiting on this monitor for up to 4000 ms.
        synchronized (this.mReleaseSyncLock) {
            String notifyMessage = "releaseInternal mReleaseSyncLock notify" + this;
            SVLog.i(TAG, notifyMessage);
            this.mReleaseSyncLock.notify();
        }
    }

    /**
     * 实时刷新渲染
     */
    public void renderOnFrame() {
        // Forwards a redraw request to the GL manager when one exists.
        if (this.mEditPlayerGLManager != null) {
            this.mEditPlayerGLManager.renderOnFrame();
        }
    }

    /**
     * Full release followed by IDLE, so setDataSource is accepted again. Fields such as the stored
     * source are not cleared.
     */
    public void reset() {
        this.stop();
        this.setCurrentState(State.IDLE);
    }

    /**
     * Performs a seek on the playback thread. It drops the held frame, pauses audio, seeks
     * composite or plain, re-anchors the clock at the new video pts and renders the frame. When no
     * further seek is queued, it also updates positions, clears mSeeking, reports
     * MEDIA_SEEK_COMPLETE and resumes if not paused. Rapid seeks thus finish only at the last
     * target.
     */
    public void seekInternal(long usec) throws IOException, InterruptedException {
        if (this.mPlaybackThread != null) {
            if (this.mEditPlayerGLManager != null) {
                // The GL timestamp is in milliseconds; 2,500,000 µs becomes 2500.
                this.mEditPlayerGLManager.updateExternalAudioTimestamp(usec / 1000L);
            }

            String message = "seekInternal:" + usec;
            SVLog.i(TAG, message);
            this.mPlaybackCompleted = false;
            // A frame decoded before the seek would show the old position, so it is dismissed.
            if (this.mVideoFrameInfo != null) {
                this.mDecoders.getVideoDecoder().dismissFrame(this.mVideoFrameInfo);
                this.mVideoFrameInfo = null;
            }

            if (this.mAudioPlayback != null) {
                this.mAudioPlayback.pause(true);
            }

            if (this.mVideoSourceInfoList != null) {
                // Maps the timeline microseconds to a clip index and clip-local pts. A null
                // result, or no current PlayInfo, leaves the decoders where they are.
                TransitionPts transitionPts = TransitionTimeUtils.unityPtsToPts(usec, this.mVideoSourceInfoList);
                if (transitionPts != null && this.mCurrentPlayInfo != null) {
                    String seekMessage = "seekInternal usec:" + usec + ",mCurrentVideoIndex:" + this.mCurrentPlayInfo.mSequenceIndex + ",transitionPts:" + transitionPts.toString();
                    SVLog.i(TAG, seekMessage);
                    this.compositeSeek(transitionPts);
                }
            } else {
                this.mDecoders.seekTo(usec);
            }

            long videoPts = this.mDecoders.getCurrentVideoDecodingPTS();
            this.mStandaloneMediaClock.startAt(videoPts);
            // A queued PLAYBACK_SEEK means this seek is already superseded.
            boolean hasPendingSeek = this.mPlaybackThread != null ? this.mPlaybackThread.hasMessages(PlaybackThread.PLAYBACK_SEEK) : false;
            if (hasPendingSeek && !this.mSeekInTime) {
                this.mDecoders.dismissFrames();
            } else {
                this.mDecoders.renderFrames();
            }

            // Completion is reported only for the last queued seek, so mSeeking stays true and
            // getCurrentPosition keeps returning the newest target until then.
            if (!hasPendingSeek) {
                this.mCurrentDecoderPosition = this.mDecoders.getCurrentDecodingPTS();
                this.mCurrentVideoDecoderPosition = this.mDecoders.getCurrentVideoDecodingPTS();
                this.mSeeking = false;
                if (this.mEventHandler != null) {
                    this.mEventHandler.sendEmptyMessage(EventHandler.MEDIA_SEEK_COMPLETE);
                }

                if (!this.mPaused) {
                    this.playInternal();
                }
            }

        }
    }

    /**
     * Posts any event code with two arguments to the listeners' handler.
     */
    public void sendEventMessage(int what, int arg1, int arg2) {
        this.mEventHandler.sendMessage(this.mEventHandler.obtainMessage(what, arg1, arg2));
    }


    public void setAudioMute(boolean isMute) {
        if (this.mAudioPlayback != null) {
            this.mAudioPlayback.setAudioMute(isMute);
        }

    }

    /**
     * The size is stored for prepareReal's filter setup, and the surface is handed to the GL
     * manager asynchronously.
     */
    public void setDisplay(Surface surface, int width, int height) {
        this.mSurface = surface;
        this.mSurfaceWidth = width;
        this.mSurfaceHeight = height;
        if (this.mEditPlayerGLManager != null) {
            this.mEditPlayerGLManager.asyncUpdateSurface(surface, width, height);
        }

        String message = "setDisplay surface: " + surface + " surfaceWidth: " + width + " surfaceHeight: " + height + " mEditPlayerGLManager=" + this.mEditPlayerGLManager;
        SVLog.i(TAG, message);
    }

    public void setEditEffectWrapper(EditEffectWrapper wrapper) {
        this.mEditEffectWrapper = wrapper;
    }

    public void setExtAudioTimestampProvider(IExtAudioTimestampProvider extAudioTimestampProvider) {
        this.mExtAudioTimestampProvider = extAudioTimestampProvider;
    }

    @Override
    public void setKGVisualizerListener(KGSvVisualizer.OnDataCaptureListener listener, int captureSize, boolean isLeftWeight, boolean isRightWeight) {
        if (this.mAudioPlayback != null) {
            this.mAudioPlayback.setKGVisualizerListener(listener, captureSize, isLeftWeight, isRightWeight);
        }

    }

    public void setLyricAnalysisParam(LyricAnalysisParam lyricAnalysisParam) {
        if (this.mEditPlayerGLManager != null) {
            this.mEditPlayerGLManager.setLyricAnalysisParam(lyricAnalysisParam);
            String message = "setLyricAnalysisParam lyricAnalysisParam=" + lyricAnalysisParam;
            SVLog.i(TAG, message);
        }

    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        if (this.mEventHandler != null) {
            this.mEventHandler.setOnCompletionListener(listener);
        }

    }

    public void setOnErrorListener(OnErrorListener listener) {
        if (this.mEventHandler != null) {
            this.mEventHandler.setOnErrorListener(listener);
        }

    }

    public void setOnInfoListener(OnInfoListener listener) {
        if (this.mEventHandler != null) {
            this.mEventHandler.setOnInfoListener(listener);
        }

    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        if (this.mEventHandler != null) {
            this.mEventHandler.setOnPreparedListener(listener);
        }

    }

    public void setOnRenderStartListener(OnRenderStartListener listener) {
        if (this.mEventHandler != null) {
            this.mEventHandler.setOnRenderStartListener(listener);
        }

    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (this.mEventHandler != null) {
            this.mEventHandler.setOnSeekCompleteListener(listener);
        }

    }

    public void setOnSeekListener(OnSeekListener listener) {
        if (this.mEventHandler != null) {
            this.mEventHandler.setOnSeekListener(listener);
        }

    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (this.mEventHandler != null) {
            this.mEventHandler.setOnVideoSizeChangedListener(listener);
        }

    }

    /**
     * Negative speeds are rejected, while 0 is accepted. The clock is re-anchored at the last
     * decoding position, and audio picks up the speed on the next loop pass.
     */
    public void setPlaybackSpeed(float speed) {
        if (speed < 0.0F) {
            throw new IllegalArgumentException("speed is negative:" + speed);
        } else {
            this.mStandaloneMediaClock.setSpeedWithTime(speed, this.mCurrentDecoderPosition);
            this.mStandaloneMediaClock.startAt(this.mCurrentDecoderPosition);
        }
    }

    /**
     * The external clock is consulted only when no AudioPlayback exists.
     */
    public void setUseOutAudioClock(boolean useOutAudioClock) {
        this.mUseOutAudioClock = useOutAudioClock;
    }


    /**
     * The level is kept even without a playback, so initAudioDecoder and prepareInternal can apply
     * it later.
     */
    public void setVolume(int level) {
        String message = "mAudioPlayback: " + this.mAudioPlayback + " setVolume+: " + level;
        SVLog.i(TAG, message);
        if (this.mAudioPlayback != null) {
            this.mAudioPlayback.setVolume(level);
        }

        this.mAudioVolumeLevel = level;
    }

    /**
     * Only valid in PREPARED. Otherwise it switches to ERROR and throws.
     */
    public void start() {
        String message = "EditPlayer start";
        SVLog.i(TAG, message);
        State state;
        if (this.mCurrentState != State.PREPARED) {
            state = this.mCurrentState;
            this.setCurrentState(State.ERROR);
            message = "EditPlayer start, currentState= " + state + ", PREPARED State is needed, so throw a exception";
            SVLog.i(TAG, message);
            throw new IllegalStateException("start mCurrentState:" + state);
        } else {
            // mPaused is cleared before the play request is posted, so isPlaying already reports
            // true.
            this.mPaused = false;
            if (this.mPlaybackThread != null) {
                this.mPlaybackThread.play();
            }

        }
    }

    public void stop() {
        String state = "tkr stop() called player:" + this;
        SVLog.i(TAG, state);
        this.release();
        this.setCurrentState(State.STOPPED);
    }

    /**
     * Stops the loop and audio without releasing decoders, so a later playInternal can restart
     * from the completion state.
     */
    public void stopInternal() {
        if (this.mPlaybackThread != null) {
            this.mPlaybackThread.removeMessages(PlaybackThread.PLAYBACK_LOOP);
            if (this.mAudioPlayback != null) {
                this.mAudioPlayback.pause();
                this.mAudioPlayback.stop();
            }

        }
    }

    /**
     * Changes one clip's start and duration in place, only when the index is below the list size
     * and the uri matches the stored path. TextUtils.equals also matches two nulls.
     * isSegmentPlayEnd uses the new bounds from its next call.
     */
    public void updateOneSourcePlayDuration(int index, String uri, float startTimeS, float durationS) {
        if (this.mVideoSourceInfoList != null && this.mVideoSourceInfoList.size() > index) {
            SourceInfo sourceInfo = this.mVideoSourceInfoList.get(index);
            if (sourceInfo != null && TextUtils.equals(uri, sourceInfo.mSourcePath)) {
                sourceInfo.mStartTimeS = startTimeS;
                sourceInfo.mDurationS = durationS;
            }
        }
    }

    /**
     * Stored only when the external clock is enabled. loopInternal consumes each value once.
     */
    public void updateOutAudioPts(long pts) {
        if (this.mUseOutAudioClock) {
            this.mOutAudioPts = pts;
        } else {
            String message = "UseOutAudioClock is false. invalid set!";
            SVLog.e(TAG, message);
        }

    }
}
