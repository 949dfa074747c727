/*
 * Plays an editing preview on a TextureView by driving one EditPlayer and, optionally, an
 * AudioPlayEditor for background audio. A source set through setDataSource and the Surface made in
 * onSurfaceTextureAvailable can arrive in either order, and whichever arrives second makes
 * openVideo build a fresh player with the cached volume, speed, lyric and clock settings. The view
 * keeps two states: mCurrentState is what the player has reached, and mTargetState is what the
 * client asked for. start and seek requests made before preparation are stored and replayed from
 * the inner prepared listener. Player callbacks go through inner listeners that update those
 * states before handing off to the client's listeners, and updateVideoLayout plus onMeasure size
 * the view from the video aspect ratio.
 */
package com.zaltatro.shortvideo.media.api.player;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.zaltatro.shortvideo.media.api.effect.LyricAnalysisParam;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;
import com.zaltatro.shortvideo.media.common.IEffectWrapper;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateAdapter;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.player.EditPlayer;
import com.zaltatro.shortvideo.media.player.IMediaSource;
import com.zaltatro.shortvideo.media.player.audio.AudioPlayEditor;
import com.zaltatro.shortvideo.media.player.audio.AudioTrackWrapper;
import com.zaltatro.shortvideo.media.player.codec.DecoderFactory;
import com.zaltatro.shortvideo.media.player.common.UriSource;
import com.zaltatro.shortvideo.media.player.listener.OnCompletionListener;
import com.zaltatro.shortvideo.media.player.listener.OnErrorListener;
import com.zaltatro.shortvideo.media.player.listener.OnInfoListener;
import com.zaltatro.shortvideo.media.player.listener.OnPreparedListener;
import com.zaltatro.shortvideo.media.player.listener.OnRenderStartListener;
import com.zaltatro.shortvideo.media.player.listener.OnSeekCompleteListener;
import com.zaltatro.shortvideo.media.player.listener.OnSeekListener;
import com.zaltatro.shortvideo.media.player.listener.OnSurfaceTextureUpdatedListener;
import com.zaltatro.shortvideo.media.player.listener.OnVideoSizeChangedListener;
import com.zaltatro.shortvideo.media.visualizer.IAudioVisualizerPlayer;
import com.zaltatro.shortvideo.media.visualizer.IPlayerVisualizer;

import java.util.List;

/**
 * The view acts as the surface listener for itself and as the audio timestamp provider for the
 * EditPlayer it creates, so the player's audio clock comes from getCurrentAudioTime below.
 */
public class EditPlayerView extends TextureView implements TextureView.SurfaceTextureListener, IEditPlayerView,
        EditPlayer.IExtAudioTimestampProvider {
    public static final String TAG = EditPlayerView.class.getSimpleName();

    /**
     * The values are ordered on purpose: isInPlaybackState tests mCurrentState >= STATE_PREPARED,
     * so PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count as playback states, while ERROR,
     * IDLE and PREPARING do not.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * mCurrentState follows the player; mTargetState records the client's wish, and the prepared
     * and surface-available callbacks call start() when it is STATE_PLAYING.
     */
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;

    private EditPlayer mEditPlayer = null;
    private Surface mViewSurface = null;

    /**
     * Seek positions in ms held while the player is not ready and replayed in onPrepared; zero
     * means nothing pending, so a pending seek to 0 is never replayed.
     */
    private int mSeekPtsWhenPrepared = 0;
    private int mSeekAudioPtsWhenPrepared = 0;
    /**
     * Size computed by updateVideoLayout; onMeasure applies it only when both values are nonzero,
     * otherwise the normal measured size stands.
     */
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    /**
     * Fit mode 3 makes the view as wide as the frame, with a height derived from the video ratio;
     * see updateVideoLayout.
     */
    private int mFitMode = 3;

    /**
     * Client listeners. The player only ever sees the inner listeners below, which forward to
     * these fields when they are non-null.
     */
    OnPreparedListener mOnPreparedListener = null;
    OnCompletionListener mOnCompletionListener = null;
    OnSeekCompleteListener mOnSeekCompleteListener = null;
    OnErrorListener mOnErrorListener = null;
    OnRenderStartListener mOnRenderStartListener = null;
    OnInfoListener mOnInfoListener = null;
    OnSeekListener mOnSeekStartListener = null;
    OnVideoSizeChangedListener mOnVideoSizeChangedListener = null;
    OnSurfaceTextureUpdatedListener mOnSurfaceTextureUpdatedListener = null;

    /**
     * Creation time in ms, used only to tell views apart in log lines.
     */
    private long mEditPlayerViewID = System.currentTimeMillis();
    private String mVideoSourcePath = null;
    private IMediaSource mMediaSource = null;
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;

    /**
     * Set by each setDataSource and cleared by openVideo; onSurfaceTextureAvailable reads it to
     * choose between reattaching the surface to the existing player and opening a new one.
     */
    private boolean mSourceChanged = false;
    private AudioPlayEditor mAudioPlayEditor = null;
    private List<SourceInfo> mVideoSourceInfoList = null;
    /**
     * Cached so that a player created later by openVideo gets the last volume passed to setVolume.
     */
    private int mAudioVolumeLevel = 0;
    private EditEffectWrapper mEditEffectWrapper = null;
    private LyricAnalysisParam mLyricAnalysisParam = null;
    private int             mLyricShowMode       = 0;
    /**
     * Speed and outside-clock flag are cached for the same reason, then applied in openVideo to
     * each new player.
     */
    private float           mPlaybackSpeed = 1.0f;
    /**
     * When set, this provider takes precedence over the background audio editor in
     * getCurrentAudioTime.
     */
    private EditPlayer.IExtAudioTimestampProvider mExtAudioTimestampProvider;
    private boolean mUseOutAudioClock = false;

    public EditPlayerView(Context context) {
        super(context);
        init();
        SVLog.i(TAG, "EditPlayerView(Context context)");
    }

    public EditPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
        SVLog.i(TAG, "EditPlayerView(Context context, AttributeSet attrs)");
    }

    public EditPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        SVLog.i(TAG, "EditPlayerView(Context context, AttributeSet attrs, int defStyle)");
    }

    /**
     * Registering as the listener is what routes texture availability into the open path; the
     * effect wrapper made here is the one handed to every player this view creates.
     */
    private void init() {
        setSurfaceTextureListener(this);
        mEditEffectWrapper = new EditEffectWrapper();
    }

    /**
     * Needs a surface, a player and at least the prepared state; queries and controls outside this
     * return defaults or only record the request.
     */
    private boolean isInPlaybackState() {
        return (mViewSurface != null && mEditPlayer != null && mCurrentState >= STATE_PREPARED);
    }

    /**
     * Does nothing until both a source (path or list) and a surface exist, so it is safe to call
     * from both setDataSource and onSurfaceTextureAvailable. Any old player has its display and
     * listeners detached before stop(), so callbacks from the one being torn down cannot change
     * this view's state or reach the client.
     */
    private void openVideo() {
        SVLog.i(TAG, "openVideo" +
                " mVideoSourcePath: " + mVideoSourcePath +
                " mVideoSourceInfoList: " + mVideoSourceInfoList +
                " mViewSurface: " + mViewSurface);
        if (((mVideoSourcePath == null && mVideoSourceInfoList == null)) || mViewSurface == null) {
            SVLog.i(TAG, "openVideo just return");
            return;
        }
        if (mEditPlayer != null) {
            SVLog.d(TAG, "first release old");
            mEditPlayer.setDisplay(null, 0, 0);
            mEditPlayer.setOnPreparedListener(null);
            mEditPlayer.setOnSeekListener(null);
            mEditPlayer.setOnSeekCompleteListener(null);
            mEditPlayer.setOnCompletionListener(null);
            mEditPlayer.setOnVideoSizeChangedListener(null);
            mEditPlayer.setOnErrorListener(null);
            mEditPlayer.setOnInfoListener(null);
            mEditPlayer.setOnRenderStartListener(null);
            mEditPlayer.setExtAudioTimestampProvider(null);
            mEditPlayer.stop();
            mEditPlayer = null;
        }
        // The new player is wired with the inner listeners, not the client ones, so every callback
        // passes through the state updates in this class first.
        mEditPlayer = new EditPlayer(getContext());
        mEditPlayer.setExtAudioTimestampProvider(this);
        mEditPlayer.setLyricAnalysisParam(mLyricAnalysisParam);
        mEditPlayer.setDisplay(mViewSurface, mSurfaceWidth, mSurfaceHeight);
        mEditPlayer.setOnPreparedListener(mInnerPreparedListener);
        mEditPlayer.setOnSeekListener(mInnerSeekStartListener);
        mEditPlayer.setOnSeekCompleteListener(mInnerSeekCompleteListener);
        mEditPlayer.setOnCompletionListener(mInnerCompletionListener);
        mEditPlayer.setOnVideoSizeChangedListener(mInnerVideoSizeChangedListener);
        mEditPlayer.setOnErrorListener(mInnerErrorListener);
        mEditPlayer.setOnInfoListener(mInnerInfoListener);
        mEditPlayer.setOnRenderStartListener(mInnerRenderStartListener);
        if (mEditPlayer != null) {
            mEditPlayer.setUseOutAudioClock(mUseOutAudioClock);
            mEditPlayer.setPlaybackSpeed(mPlaybackSpeed);
        }

        // The state becomes PREPARING before prepareAsync, so isInPlaybackState stays false and
        // start/seek calls are stored until the inner prepared listener sets STATE_PREPARED.
        try {
            mCurrentState = STATE_PREPARING;
            mSourceChanged = false;
            // A path source wins when mMediaSource is set; otherwise a non-empty source list is
            // used.
            if (mMediaSource != null) {
                mEditPlayer.setDataSource(mMediaSource);
            } else if (mVideoSourceInfoList != null && !mVideoSourceInfoList.isEmpty()) {
                mEditPlayer.setDataSource(mVideoSourceInfoList);
            }
            mEditPlayer.setVolume(mAudioVolumeLevel);
            mEditPlayer.setEditEffectWrapper(mEditEffectWrapper);
            mEditPlayer.prepareAsync();
            mEditEffectWrapper.setVideoDuration(mEditPlayer.getDuration());
            SVLog.i(TAG, "video opened");
        } catch (IllegalStateException e) {
            SVLog.e(TAG, "video open failed! " + e.toString());
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            mOnErrorListener.onError(mEditPlayer, 0, 0);
        } catch (NullPointerException e) {
            SVLog.e(TAG, "player released while preparing" + e.toString());
        }
    }

    /**
     * The state is set to PREPARED first so that the seekTo and start calls made here pass
     * isInPlaybackState. A stored audio time selects the two-argument seek. For example,
     * seekTo(5000, 2000) made before preparation is replayed as video 5000 ms and audio 2000 ms,
     * while seekTo(5000) alone is replayed with the audio editor also at 5000 ms. The client hears
     * onPrepared before the seek and before any auto-start.
     */
    OnPreparedListener mInnerPreparedListener = new OnPreparedListener() {
        public void onPrepared(EditPlayer mp) {
            SVLog.i(TAG, "onPrepared id:" + mEditPlayerViewID);
            mCurrentState = STATE_PREPARED;

            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            SVLog.i(TAG, "onPrepared mSeekPtsWhenPrepared: " + mSeekPtsWhenPrepared + ",ID:" + mEditPlayerViewID);
            if (mSeekAudioPtsWhenPrepared > 0) {
                seekTo(mSeekPtsWhenPrepared, mSeekAudioPtsWhenPrepared);
            } else if (mSeekPtsWhenPrepared > 0) {
                seekTo(mSeekPtsWhenPrepared);
            }
            SVLog.i(TAG, "onPrepared mTargetState: " + mTargetState + ",Id:" + mEditPlayerViewID);
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    };

    /**
     * Both states become PLAYBACK_COMPLETED, so no later callback auto-starts playback, and the
     * visualizer adapter's isStoppedOrError reports true from here on.
     */
    OnCompletionListener mInnerCompletionListener = new OnCompletionListener() {
        public void onCompletion(EditPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;

            SVLog.i(TAG, "mCompletionListener mEditPlayerViewID:" + mEditPlayerViewID);
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    OnVideoSizeChangedListener mInnerVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(EditPlayer mp, int width, int height) {
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
            }
        }
    };

    OnSeekCompleteListener mInnerSeekCompleteListener = new OnSeekCompleteListener() {
        public void onSeekComplete(EditPlayer mp) {
            SVLog.i(TAG, "onSeekComplete mEditPlayerViewID:" + mEditPlayerViewID);
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    /**
     * Any error moves both states to ERROR before the client is asked; with no client listener the
     * error counts as handled and true is returned.
     */
    private OnErrorListener mInnerErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(EditPlayer mp, int what, int extra) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;

            /* If an error handler has been supplied, use it and finish. */
            if (mOnErrorListener != null) {
                return mOnErrorListener.onError(mp, what, extra);
            }

            SVLog.e(TAG, "Cannot play the video");

            /* Consider it to have been handled if there's no
             * onErrorListener. */
            return true;
        }
    };

    private OnRenderStartListener mInnerRenderStartListener = new OnRenderStartListener() {

        @Override
        public void onRenderStart(EditPlayer mp) {
            if (null != mOnRenderStartListener) {
                mOnRenderStartListener.onRenderStart(mp);
            }
        }
    };

    /**
     * With no client listener, info events are reported as not handled (false).
     */
    private OnInfoListener mInnerInfoListener = new OnInfoListener() {

        @Override
        public boolean onInfo(EditPlayer mp, int what, int extra) {
            if (null != mOnInfoListener) {
                return mOnInfoListener.onInfo(mp, what, extra);
            }
            return false;
        }
    };

    private OnSeekListener mInnerSeekStartListener = new OnSeekListener() {

        @Override
        public void onSeek(EditPlayer mp) {
            if (null != mOnSeekStartListener) {
                mOnSeekStartListener.onSeek(mp);
            }
        }
    };

    /**
     * Position queries answer 0 outside the playback state, so callers cannot tell "at start" from
     * "not ready".
     */
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mEditPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public int getCurrentVideoIndex() {
        if (isInPlaybackState()) {
            return mEditPlayer.getCurrentVideoIndex();
        } else {
            return 0;
        }
    }

    public int getCurrentVideoPosition() {
        if (isInPlaybackState()) {
            return mEditPlayer.getCurrentVideoPostion();
        } else {
            return 0;
        }
    }

    /**
     * Duration and video size need only a player, not the prepared state; each returns whatever
     * the player reports and 0 when there is no player.
     */
    public int getDuration() {
        if (mEditPlayer != null) {
            return mEditPlayer.getDuration();
        } else {
            return 0;
        }
    }

    public int getVideoWidth() {
        if (mEditPlayer != null) {
            return mEditPlayer.getVideoWidth();
        } else {
            return 0;
        }
    }

    public int getVideoHeight() {
        if (mEditPlayer != null) {
            return mEditPlayer.getVideoHeight();
        } else {
            return 0;
        }
    }

    /**
     * Reads the current state, not the target, so this is false while a start request is still
     * waiting for preparation.
     */
    public boolean isPlaying() {
        return (mViewSurface != null && mEditPlayer != null && mCurrentState == STATE_PLAYING);
    }

    /**
     * The background audio editor is paused even when the player is not ready, and the target
     * becomes PAUSED so a pending preparation will not start playback on its own.
     */
    public void pause() {
        SVLog.i(TAG, "pausePlay id: " + mEditPlayerViewID + " isInPlaybackState: " + isInPlaybackState());
        if (isInPlaybackState()) {
            mEditPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        if (mAudioPlayEditor != null) {
            mAudioPlayEditor.pause();
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * When the player is not ready, only the target is recorded; onPrepared or
     * onSurfaceTextureAvailable calls start() again later. Exceptions from the player's start are
     * swallowed, so the state then stays as it was, although the audio editor is still started.
     */
    public void start() {
        SVLog.i(TAG, "startPlay id: " + mEditPlayerViewID + " isInPlaybackState: " + isInPlaybackState());
        if (isInPlaybackState()) {
            try {
                if (mEditPlayer != null) {
                    mEditPlayer.start();
                    mCurrentState = STATE_PLAYING;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mAudioPlayEditor != null) {
                mAudioPlayEditor.start();
            }

        }
        mTargetState = STATE_PLAYING;
    }

    /**
     * When ready, the background audio is moved to the same time as the video. When not ready,
     * only the video time is stored; an audio time left pending by the two-argument form is kept,
     * so onPrepared would replay both.
     */
    public void seekTo(int videoTimeMsec) {
        SVLog.i(TAG, "seekTo:" + videoTimeMsec + ",id:" + mEditPlayerViewID
                + " isInPlaybackState: " + isInPlaybackState());
        if (isInPlaybackState()) {
            mSeekPtsWhenPrepared = 0;
            mEditPlayer.seekTo(videoTimeMsec);
            if (mAudioPlayEditor != null) {
                mAudioPlayEditor.seek(videoTimeMsec);
            }
        } else {
            mSeekPtsWhenPrepared = videoTimeMsec;
        }
    }
    /**
     * Video and background audio seek to separate times. If the player is not ready, the times
     * are stored and replayed from onPrepared.
     */
    public void seekTo(int videoTimeMsec, int audioTimeMsec) {
        // An immediate seek clears both pending values so that onPrepared cannot repeat an older
        // request.
        if (isInPlaybackState()) {
            mSeekPtsWhenPrepared = 0;
            mSeekAudioPtsWhenPrepared = 0;
            mEditPlayer.seekTo(videoTimeMsec);
            if (mAudioPlayEditor != null) {
                mAudioPlayEditor.seek(audioTimeMsec);
            }
            SVLog.i(TAG, "seekTo videoTimeMsec=" + videoTimeMsec + " audioTimeMsec=" + audioTimeMsec);
        } else {
            mSeekPtsWhenPrepared = videoTimeMsec;
            mSeekAudioPtsWhenPrepared = audioTimeMsec;
        }
    }

    /**
     * Lyric rectangle requests are forwarded only when a player exists and are dropped otherwise.
     */
    @Override
    public void getLyricRectBitmap() {
        if (mEditPlayer != null) {
            mEditPlayer.getLyricRectBitmap();
        }
    }

    @Override
    public void getLyricRectBitmap(int lyricIndex, String lyric, Paint lyricPaint, int paintColor) {
        if (mEditPlayer != null) {
            mEditPlayer.getLyricRectBitmap(lyricIndex, lyric, lyricPaint, paintColor);
        }
    }

    /**
     * A null path is rejected before any state changes. Otherwise the states reset to IDLE, which
     * drops an earlier start request, and any pending video seek is cleared. The path is wrapped
     * as a UriSource, and openVideo opens it at once if a surface exists or waits for
     * onSurfaceTextureAvailable.
     */
    public void setDataSource(String videoSourcePath) {
        SVLog.i(TAG, "setDataSource:" + videoSourcePath + ", id:" + mEditPlayerViewID);
        if (videoSourcePath == null) {
            SVLog.e(TAG, "setDataSource path is null");
            return;
        }
        mVideoSourcePath = videoSourcePath;
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
        SVLog.i(TAG, "setDataSource: proxyPath=" + videoSourcePath);
        mMediaSource = new UriSource(getContext(), Uri.parse(videoSourcePath));
        mSourceChanged = true;
        mSeekPtsWhenPrepared = 0;
        SVLog.i(TAG, "setDataSource path before openVideo");
        openVideo();
        SVLog.i(TAG, "setDataSource path end");
    }

    @Override
    public void setDataSource(List<SourceInfo> videoSourceInfoList) {
        SVLog.i(TAG, "setDataSource:" + videoSourceInfoList.toString() + ", id:" + mEditPlayerViewID);
        mVideoSourceInfoList = videoSourceInfoList;
        mEditEffectWrapper.setVideoSourceInfoList(videoSourceInfoList);
        if (mVideoSourceInfoList == null || mVideoSourceInfoList.isEmpty()) {
            SVLog.e(TAG, "setDataSource mVideoSourceInfoList is null");
            return;
        }
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
        mSourceChanged = true;
        mSeekPtsWhenPrepared = 0;
        SVLog.i(TAG, "setDataSource videoSourceInfoList before openVideo");
        openVideo();
        SVLog.i(TAG, "setDataSource videoSourceInfoList end");
    }

    @Override
    public void setDataSource(String videoSourcePath, LyricAnalysisParam lyricAnalysisParam) {
        SVLog.i(TAG, "setDataSource:" + videoSourcePath + ", id:" + mEditPlayerViewID);
        if (videoSourcePath == null) {
            SVLog.e(TAG, "setDataSource path is null");
            return;
        }
        mVideoSourcePath = videoSourcePath;
        mLyricAnalysisParam = lyricAnalysisParam;
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
        mMediaSource = new UriSource(getContext(), Uri.parse(videoSourcePath));
        mSourceChanged = true;
        mSeekPtsWhenPrepared = 0;
        SVLog.i(TAG, "setDataSource path before openVideo");
        openVideo();
        SVLog.i(TAG, "setDataSource path end");
    }

    @Override
    public void setDataSource(List<SourceInfo> videoSourceInfoList, LyricAnalysisParam lyricAnalysisParam) {
        SVLog.i(TAG, "setDataSource:" + videoSourceInfoList.toString() + ", id:" + mEditPlayerViewID);
        mVideoSourceInfoList = videoSourceInfoList;
        mLyricAnalysisParam = lyricAnalysisParam;
        mEditEffectWrapper.setVideoSourceInfoList(videoSourceInfoList);
        if (mVideoSourceInfoList == null || mVideoSourceInfoList.isEmpty()) {
            SVLog.e(TAG, "setDataSource mVideoSourceInfoList is null");
            return;
        }
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
        mSourceChanged = true;
        mSeekPtsWhenPrepared = 0;
        SVLog.i(TAG, "setDataSource videoSourceInfoList before openVideo");
        openVideo();
        SVLog.i(TAG, "setDataSource videoSourceInfoList end");
    }

    /**
     * Only stored; it takes effect at the next updateVideoLayout call.
     */
    public void setFitMode(int fitMode) {
        mFitMode = fitMode;
    }

    public void setAudioMute(boolean mute) {
        if (mEditPlayer != null) {
            mEditPlayer.setAudioMute(mute);
        }
    }

    public void setOnPreparedListener( OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        mOnErrorListener = l;
    }

    @Override
    public void setOnRenderStartListener(OnRenderStartListener renderStartListener) {
        mOnRenderStartListener = renderStartListener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener infoListener) {
        mOnInfoListener = infoListener;
    }

    @Override
    public void setOnSeekStartListener(OnSeekListener l) {
        mOnSeekStartListener = l;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        mOnVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    @Override
    public void setOnSurfaceTextureUpdatedListener(OnSurfaceTextureUpdatedListener onSurfaceTextureUpdatedListener) {
        mOnSurfaceTextureUpdatedListener = onSurfaceTextureUpdatedListener;
    }

    public void setVolume(int volume) {
        SVLog.i(TAG, "setVolume volume: " + volume + " mEditPlayer: " + mEditPlayer);
        if (mEditPlayer != null) {
            SVLog.i(TAG, "setVolume: " + volume);
            mEditPlayer.setVolume(volume);
        }
        mAudioVolumeLevel = volume;
    }

    @Override
    public void updateVideoLayout(int newFrameWidth, int newFrameHeight, int videoWidth, int videoHeight) {
        if (newFrameWidth != 0 && newFrameHeight != 0 && videoWidth != 0 && videoHeight != 0) {
            float newFrameRatio = newFrameWidth / (float) newFrameHeight;
            float videoRatio = videoWidth / (float) videoHeight;
            SVLog.d(TAG, "updateVideoLayout fitMode=" + mFitMode);
            SVLog.d(TAG, "updateVideoLayout videoRatio=" + videoRatio + ",windowRatio=" + newFrameRatio);
            switch (mFitMode) {
                case 1:
                    if (videoRatio > newFrameRatio) {
                        // new frame is vertical
                        mViewWidth = newFrameWidth;
                        mViewHeight = (int)(newFrameWidth/videoRatio);
                    } else {
                        // new frame is horizontal
                        mViewHeight = newFrameHeight;
                        mViewWidth = (int)(newFrameHeight * videoRatio);
                    }
                    break;
                case 2:
                    if (videoRatio > newFrameRatio) {
                        // new frame is vertical
                        mViewHeight = newFrameHeight;
                        mViewWidth = (int)(newFrameHeight * videoRatio);
                    } else {
                        // new frame is horizontal
                        mViewHeight = (int)(newFrameWidth/videoRatio);
                        mViewWidth = newFrameWidth;
                    }

                    break;
                case 3:
                    mViewWidth = newFrameWidth;
                    mViewHeight = (int)(newFrameWidth/videoRatio);
                    break;
                default:
                    break;
            }
            requestLayout();
        }
    }

    /////////////////////TextureView///////////////////////
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Each new texture gets a fresh Surface. When a player exists and the source has not
        // changed since it was opened, only the display is reattached, which keeps the playback
        // position. Otherwise openVideo builds a player, for example when the source arrived
        // before the texture or after stop().
        SVLog.i(TAG, "onSurfaceTextureAvailable: [" + width + "," + height + "] id: " + mEditPlayerViewID
                + " mEditPlayer: " + mEditPlayer + " mSourceChanged: " + mSourceChanged);
        mViewSurface = new Surface(surface);
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        if (mEditPlayer != null && !mSourceChanged) {
            mEditPlayer.setDisplay(mViewSurface, mSurfaceWidth, mSurfaceHeight);
        } else {
            openVideo();
        }
        SVLog.i(TAG, "onSurfaceTextureAvailable mTargetState:" + mTargetState);
        if (mTargetState == STATE_PLAYING) {
            start();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        SVLog.i(TAG, "surfaceDestroyed called! id:" + mEditPlayerViewID);
        try {
            if (mEditPlayer != null) {
                mEditPlayer.setDisplay(null, mSurfaceWidth, mSurfaceHeight);
                SVLog.i(TAG, "set svPlayer display to null for surfaceDestroyed");
            }
            mTargetState = STATE_PAUSED;
        } catch (Exception e) {
            e.getMessage();
            SVLog.e(TAG, "surfaceDestroyed :" + e.getMessage());
        }

        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        SVLog.d(TAG, "onSurfaceTextureSizeChanged: [" + width + "," + height +
                "] id: " + mEditPlayerViewID + " surface=" + surface);
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        if (mEditPlayer != null) {
            mViewSurface = new Surface(surface);
            mEditPlayer.setDisplay(mViewSurface, mSurfaceWidth, mSurfaceHeight);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (mOnSurfaceTextureUpdatedListener != null) {
            mOnSurfaceTextureUpdatedListener.onSurfaceTextureUpdated(surface);
        }
    }
    /////////////////////TextureView///////////////////////

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mViewWidth != 0 && mViewHeight != 0) {
            setMeasuredDimension(mViewWidth, mViewHeight);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setOnPreparedListener(null);
        setOnCompletionListener(null);
        setOnSeekCompleteListener(null);
        setOnErrorListener(null);
        setOnRenderStartListener(null);
        setOnInfoListener(null);
    }

    public void stop() {
        // Inner listeners are detached before stop() so no late callback changes state. The
        // source, effect wrapper and cached settings are kept, so a later texture becomes
        // available with no player and reopens the same source.
        SVLog.i(TAG, "stop mEditPlayerViewID:" + mEditPlayerViewID);
        if (mEditPlayer != null) {
            mEditPlayer.setOnPreparedListener(null);
            mEditPlayer.setOnCompletionListener(null);
            mEditPlayer.setOnSeekCompleteListener(null);
            mEditPlayer.setOnErrorListener(null);
            mEditPlayer.setOnRenderStartListener(null);
            mEditPlayer.setOnInfoListener(null);
            mEditPlayer.stop();
            mEditPlayer = null;
        }
        if (mAudioPlayEditor != null){
            mAudioPlayEditor.stop();
            mAudioPlayEditor = null;
        }
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
    }

    @Override
    public void setBackgroundAudioVolume(String middleAudioPath, int volume) {
        SVLog.i(TAG, "setBackgroundAudioVolume: " + middleAudioPath + " volume:" + volume + " mAudioPlayEditor:" + mAudioPlayEditor);
        if (mAudioPlayEditor != null) {
            mAudioPlayEditor.setPlayerVolume(middleAudioPath, volume);
        }
    }

    @Override
    public void addBackgroundAudioPath(String audioPath, long beginReadPositionMS, long endReadPositionMS, boolean enableLooping){
        SVLog.i(TAG, "addBackgroundAudioPath" +
                " path: " + audioPath + " beginReadPositionMS: " + beginReadPositionMS +
                " endReadPositionMS: " + endReadPositionMS + " loop: " + enableLooping);
        MediaInfo mediaInfo = FfprobeApi.getMediaInfo(audioPath);
        if (mediaInfo != null) {
            AudioTrackWrapper.getInstance().setAudioVisualizerPlayer(new IAudioVisualizerPlayer() {
                @Override
                public long getCurrentPosition() {
                    try {
                        return EditPlayerView.this.getCurrentPosition();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        return 0;
                    }
                }

                @Override
                public boolean isPlaying() {
                    return EditPlayerView.this.isPlaying();
                }

                // Counts every state from PREPARED up, so a completed preview still reads as
                // prepared.
                @Override
                public boolean isPrepared() {
                    return EditPlayerView.this.getCurrentState() >= STATE_PREPARED;
                }

                @Override
                public boolean isStoppedOrError() {
                    return mCurrentState == STATE_ERROR || mCurrentState == STATE_PLAYBACK_COMPLETED;
                }
            });
            AudioTrackWrapper.setParams(mediaInfo.audioSampleRate, mediaInfo.audioChannels);
        }
        if (!TextUtils.isEmpty(audioPath)) {
            if (null == mAudioPlayEditor) {
                mAudioPlayEditor = new AudioPlayEditor();
            }
            try {
                mAudioPlayEditor.addPlayer(audioPath, beginReadPositionMS, endReadPositionMS, enableLooping);
            } catch (Exception e) {
                Log.e(TAG, "mAudioPlayEditor.addPlayer e=" + e.getMessage());
            }
        } else if (null != mAudioPlayEditor) {
            mAudioPlayEditor.stop();
            mAudioPlayEditor = null;
        }
    }

    @Override
    public long getCurrentAudioTime() {
        if (mExtAudioTimestampProvider != null) {
            return mExtAudioTimestampProvider.getCurrentAudioTime();
        } else if (mAudioPlayEditor != null) {
            return mAudioPlayEditor.getCurrentPlayPositionMS();
        }
        return -1;
    }

    @Override
    public void updateOutAudioPts(long pts) {
        if (mEditPlayer != null) {
            mEditPlayer.updateOutAudioPts(pts);
        }
    }

    /**
     * With background audio the shared AudioTrackWrapper supplies visualizer data; without it the
     * player does, and this is null when there is no player.
     */
    public IPlayerVisualizer getVisualizerPlayer() {
        if (mAudioPlayEditor != null) {
            return AudioTrackWrapper.getInstance();
        }
        return mEditPlayer;
    }

    public int  getCurrentState() {
        return mCurrentState;
    }

    /**
     * Asks the player to render a frame, but only in a playback state.
     */
    public void renderOnFrame() {
        if (isInPlaybackState()) {
            SVLog.i(TAG, "renderOnFrame");
            mEditPlayer.renderOnFrame();
        }
    }

    @Override
    public void setUseMediacodecForAudio(boolean useMediacodec) {
        DecoderFactory.setUseMediacodecForAudio(useMediacodec);
    }

    @Override
    public void setUseMediacodecForVideo(boolean useMediacodec) {
        DecoderFactory.setUseMediacodecForVideo(useMediacodec);
    }

    public void updateOneSourcePlayDuration(int sourceIndex, String sourcePath, float startTimeS, float durationS) {
        // The request is rejected when the index is negative, the path is empty, the duration is
        // not positive, or the start is negative or beyond the duration; for example, start 2.0 s
        // with duration 1.0 s is refused.
        if (sourceIndex < 0 || TextUtils.isEmpty(sourcePath) || durationS <= 0 || startTimeS < 0 || startTimeS > durationS) {
            SVLog.e(TAG, "updateOneSourcePlayDuration: please check params."
                    + " index=" + sourceIndex
                    + " sourcePath=" + sourcePath
                    + " startTimeS=" + startTimeS
                    + " durationS=" + durationS);
            return;
        }
        if (mVideoSourceInfoList != null && mVideoSourceInfoList.size() > sourceIndex) {
            SourceInfo tempSourceInfo = mVideoSourceInfoList.get(sourceIndex);
            // The update applies only if the path at that index still matches, so a stale index is
            // ignored. Without a player, only the list is updated, and openVideo passes it on later.
            if (tempSourceInfo != null && TextUtils.equals(sourcePath, tempSourceInfo.mSourcePath)) {
                tempSourceInfo.mStartTimeS = startTimeS;
                tempSourceInfo.mDurationS = durationS;
                if (mEditPlayer != null) {
                    mEditPlayer.updateOneSourcePlayDuration(sourceIndex, sourcePath, startTimeS, durationS);
                }
            }
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        mPlaybackSpeed = speed;
        if (mEditPlayer != null) {
            mEditPlayer.setPlaybackSpeed(speed);
        }
    }

    @Override
    public void queueEvent(Runnable r) {
        if (mEditPlayer != null) {
            mEditPlayer.queueEvent(r);
        }
    }
    /**
     * Returns the wrapper made in init, which survives player rebuilds; getIEffectWrapper instead
     * asks the current player.
     */
    public EditEffectWrapper getEditEffectWrapper() {
        return mEditEffectWrapper;
    }

    @Override
    public IEffectWrapper    getIEffectWrapper() {
        if (mEditPlayer != null) {
            return mEditPlayer.getIEffectWrapper();
        }
        return null;
    }

    @Override
    public ITemplateAdapter    getITemplateAdapter() {
        if (mEditPlayer != null) {
            return mEditPlayer.getITemplateAdapter();
        }
        return null;
    }

    @Override
    public int getVideoRotation() {
        if (mEditPlayer != null) {
            return mEditPlayer.getVideoRotation();
        }
        return 0;
    }

    /**
     * Takes priority over the background audio editor as the clock source returned by
     * getCurrentAudioTime.
     */
    public void setExtAudioTimestampProvider(EditPlayer.IExtAudioTimestampProvider extAudioTimestampProvider) {
        this.mExtAudioTimestampProvider = extAudioTimestampProvider;
    }

    @Override
    public void setUseOutAudioClock(boolean useOutAudioClock) {
        if (mEditPlayer != null) {
            mEditPlayer.setUseOutAudioClock(useOutAudioClock);
        }
        mUseOutAudioClock = useOutAudioClock;
    }
}
