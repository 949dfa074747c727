/*
 * Plays an AVAsset, optionally wrapped in an AVPlayerItem with a video composition, by decoding
 * audio and video against a shared AVClock. The public calls (prepare, play, pause, seekTo, stop,
 * release) check and update state, then forward to the AVPlaybackThread built with this player.
 * The protected *Internal methods do the actual loading, playing, pausing, seeking and stopping.
 * Each pass of loopInternal does three things: it resamples decoded audio into AudioPlayback,
 * renders the video frames for the clock time through AVPlayerGLManager, and anchors the clock to
 * the audio position. Loading, playback and finish state, along with the delegate callbacks, are
 * applied on the main looper. prepare must reach ReadyToPlay before play does anything, and
 * nothing works after release.
 */
package com.zaltatro.shortvideo.media.avcomposition;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.shortvideo.media.base.audio.AudioResampler;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.player.codec.AudioPlayback;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class AVPlayer {
    private static final String TAG = AVPlayer.class.getSimpleName();
    /**
     * 播放器委托
     */
    private AVPlayerDelegate mDelegate = null;
    /*当前的播放状态*/
    protected AVPlaybackState mPlaybackState = AVPlaybackState.AVPlaybackStateStopped;
    /*当前的播放结束状态*/
    protected AVFinishReason mFinishReason = AVFinishReason.FinishReasonStopped;
    /*渲染线程*/
    private AVPlaybackThread mPlaybackThread = null;
    /*音频回放处理*/
    private AudioPlayback mAudioPlayback = null;
    /*播放器主时钟*/
    private AVClock mClock = null;
    /*加载状态*/
    private AVLoadingState mLoadingState = AVLoadingState.LoadingStateIDLE;
    /*是否已经调用release,调用后不可再用*/
    private boolean mIsReleased = false;
    /*控制在prepare完成后是否进入play*/
    private boolean mAutoPlayWhileReady = false;
    /*GL处理器*/
    private AVPlayerGLManager mEditPlayerGLManager = null;

    /*模板资源*/
    private AVAsset mAVAsset = null;

    /*播放器资源*/
    private AVPlayerItem mPlayerItem = null;
    /**
     * Holds the last level passed to setVolume, stored only after it has been forwarded to
     * AudioPlayback.
     */
    private int mAudioVolumeLevel = 1;
    /*播放速率*/
    private float mPlaybackRate = 1.0f;

    /**
     * Handler on the main looper. The state setters compare the current looper with its looper to
     * choose between a direct update and a posted one.
     */
    private Handler mMainThreadHandler = null;
    /*GL线程handler*/
    private Handler mGLHandler = null;
    /**
     * Created only when the loaded asset has audio, so it stays null for silent assets. It is
     * reset on seek and released on stop.
     */
    private AudioResampler mAudioResampler = null;

    /**
     * 播放器委托
     */
    public interface AVPlayerDelegate {
        /**
         * 加载状态回调
         *
         * @param player
         * @param state
         * @param oldState
         */
        void onLoadingStateChanged(AVPlayer player, AVLoadingState state, AVLoadingState oldState);

        /**
         * 播放状态回调
         *
         * @param player
         * @param playbackState
         * @param oldState
         */
        void onPlaybackChanged(AVPlayer player, AVPlaybackState playbackState, AVPlaybackState oldState);

        /**
         * 播放时间回调
         *
         * @param player
         * @param playbackTime
         */
        void onPlaybackTimeChanged(AVPlayer player, long playbackTime);

        /**
         * 播放结束回调
         *
         * @param player
         * @param finishReason
         */
        void onPlaybackFinished(AVPlayer player, AVFinishReason finishReason);

    }

    /**
     * 构造函数
     *
     * @param context
     */
    public AVPlayer(Context context) {
        // 初始化Surface Handler
        mEditPlayerGLManager = new AVPlayerGLManager();
        // The player starts idle, so play() is ignored until initAVAsset reports ReadyToPlay.
        mLoadingState = AVLoadingState.LoadingStateIDLE;
        mClock = new AVClock();
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        // Init AudioPlayback
        mAudioPlayback = new AudioPlayback(null);

        // Start decode thread
        mPlaybackThread = new AVPlaybackThread(this);
        // The playback thread runs from construction until release(), whether or not an asset is
        // ever prepared.
        mPlaybackThread.start();

        // Taken after the GL manager exists and exposed through getGLHandler().
        mGLHandler = mEditPlayerGLManager.getHandler();
    }

    /**
     * 初始化渲染数据
     * 注意：不可调整调用位置
     */
    private void initAVAsset(AVAsset avAsset) {
        // Any exception while loading, including from the decoders or the resampler, ends in
        // LoadingStateUnableToPlay instead of propagating.
        try {
            if (avAsset == null || !avAsset.isValid()) {
                setLoadingState(AVLoadingState.LoadingStateUnableToPlay);
                return;
            }
            SVLog.i(TAG, "prepareReal");
            if (!avAsset.isValid()) {
                throw new IllegalArgumentException("invalid avasset");
            }

            // The asset is prepared with the GL manager before the track lists and the video
            // composition are handed to it.
            avAsset.prepare(mEditPlayerGLManager, null);
            // The IDs of the video tracks tell the GL manager which tracks to expect. An asset
            // with no video track yields an empty list.
            ArrayList<Integer> mediaTracks = new ArrayList<Integer>();
            ArrayList<AVAssetTrack> videoTracks = avAsset.getTracks(AVMediaType.AVMediaTypeVideo);
            for (int i = 0; i < videoTracks.size(); i++) {
                mediaTracks.add(videoTracks.get(i).getTrackID());
            }

            // 判断是否有VideoComposition
            if (mPlayerItem != null) {
                // Only a player prepared through an AVPlayerItem supplies a video composition. An
                // asset prepared directly gets null.
                mEditPlayerGLManager.updateVideoComposition(mPlayerItem.mVideoComposition);
            } else {
                mEditPlayerGLManager.updateVideoComposition(null);
            }

            mEditPlayerGLManager.updateVideoInfo(mediaTracks);

            SVLog.i(TAG, "prepareReal end");

            // Audio output is fixed at 2 channels, 16-bit PCM and 8000 Hz. The resampler converts
            // from the format of the first audio track, so an asset that reports audio but has no
            // audio tracks throws here and becomes UnableToPlay.
            if (avAsset.hasAudio()) {
                ArrayList<AVAssetTrack> audioTracks = avAsset.getTracks(AVMediaType.AVMediaTypeAudio);
                MediaFormat destFormat = new MediaFormat();
                destFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
                destFormat.setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
                destFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 8000);
                destFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
                mAudioPlayback.init(destFormat);
                mAudioResampler = new AudioResampler(audioTracks.get(0).getFormat(), destFormat);
            }
            // When the player is stopped and auto-play was requested, this transition starts
            // playback inside setLoadingState.
            setLoadingState(AVLoadingState.LoadingStateReadyToPlay);

        } catch (Exception e) {
            SVLog.e(TAG, "prepareAsync() failed: cannot decode stream(s)," + e.getMessage());
            setLoadingState(AVLoadingState.LoadingStateUnableToPlay);
        }
    }

    /**
     * Requests made before ReadyToPlay or after release are only logged and never reach the
     * playback thread.
     */
    private void seekTo(long timeStampUs) {
        if (mLoadingState == AVLoadingState.LoadingStateReadyToPlay && !mIsReleased) {
            if (mPlaybackThread != null)
                mPlaybackThread.seekTo(timeStampUs);
        }
        SVLog.i(TAG, "seekTo " + timeStampUs);
    }

    private void renderAudio() {
        // Decoding is throttled. More audio is decoded only while less than 5,000,000 µs (5 s) is
        // queued, or while nothing has been queued yet (PTS_NOT_SET).
        if (mAVAsset.hasAudio() &&
                (mAudioPlayback.getQueueBufferTimeUs() < 5000000L || mAudioPlayback.getQueueBufferTimeUs() == AudioPlayback.PTS_NOT_SET)) {
            ArrayList<FrameInfo> audios = mAVAsset.decodeAudio(false, mClock.getCurrentTime());
            if (audios != null) {
                AudioResampler.BufferInfo outputInfo = new AudioResampler.BufferInfo();
                for (int i = 0; i < audios.size(); i++) {
                    FrameInfo audio = audios.get(i);
                    // Each decoded frame is fed to the resampler. The inner loop then drains every
                    // ready output buffer until a negative index is returned. Each buffer is
                    // written with its converted pts and given back via enqueueOutputBuffer, so
                    // one input frame may produce zero or several writes.
                    mAudioResampler.resample(audio.data, audio.ptsUs);
                    while (true) {
                        int outputIndex = mAudioResampler.dequeueOutputBuffer(outputInfo);
                        if (outputIndex < 0) {
                            break;
                        }
                        ByteBuffer outputBuffer = mAudioResampler.getOutputBuffer(outputIndex);
                        mAudioPlayback.write(outputBuffer, outputInfo.pts);
                        Log.e(TAG, "renderAudio: pts " + audio.ptsUs + " convert pts " + outputInfo.pts);
                        mAudioResampler.enqueueOutputBuffer(outputIndex);
                    }
                }
                // Decoded frames are returned to the asset only after all of them have been
                // resampled.
                mAVAsset.releaseAudioFrames(audios);
            }
        }
    }

    private void renderVideo() {
        if (mAVAsset.hasVideo()) {
            // Returns decoded frames keyed by track for the current clock time, or null when none
            // are ready.
            HashMap<Integer, FrameInfo> videos = mAVAsset.decodeVideo(false, mClock.getCurrentTime());
            if (videos != null) {
                // Frames are pushed to their surfaces and waited on before the GL pass, so the
                // render sees the frame content for the same clock time.
                mAVAsset.updateFrameToSurfaceAndWait(videos);
                mEditPlayerGLManager.render(videos, mClock.getCurrentTime());
            } else if (mPlayerItem != null && mPlayerItem.mVideoComposition != null) {
                mEditPlayerGLManager.render(null, mClock.getCurrentTime());
            }
        }
    }

    public AVFinishReason getFinishReason() {
        return mFinishReason;
    }

    public Handler getGLHandler() {
        return mGLHandler;
    }

    /**
     * 获取当前的加载状态
     *
     * @return
     */
    public AVLoadingState getLoadingState() {
        return mLoadingState;
    }

    /**
     * 获取当前播放状态
     *
     * @return
     */
    public AVPlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    /**
     * 获取当前播放时间
     *
     * @return
     */
    public long getPlaybackTime() {
        return mClock.getCurrentTime();
    }

    /**
     * One playback step. It feeds audio, renders video, anchors the clock to the audio position
     * and reports the time. It then either ends playback or schedules the next step.
     */
    protected void loopInternal() throws IOException, InterruptedException {
        if (mPlaybackThread == null)
            return;
        renderAudio();
        renderVideo();
        long nextLoopTime;
        // While audio is still expected but the queue is empty or unset, the next step runs after
        // 1 ms to fill it quickly. Otherwise it runs after 25 ms.
        if (!mAVAsset.isAudioOutputEos()
                && (mAudioPlayback.getQueueBufferTimeUs() == AudioPlayback.PTS_NOT_SET
                || mAudioPlayback.getQueueBufferTimeUs() == 0)) {
            nextLoopTime = 1;
        } else {
            nextLoopTime = 25;
        }
        boolean isAudioFinish = mAVAsset.isAudioOutputEos();
        if (!isAudioFinish &&
                mAudioPlayback.getCurrentPresentationTimeUs() != AudioPlayback.PTS_NOT_SET) {
            // Audio is the master clock. While audio has not finished, the clock is re-anchored to
            // the time audio has actually presented, and video decoding follows that time.
            mClock.setAnchorTime(mAudioPlayback.getCurrentPresentationTimeUs());
        }
        setPlaybackTime(mClock.getCurrentTime());
        // Once both audio and video outputs reach EOS, no further loop message is sent and the
        // finish reason becomes PlayToEnd.
        if (isAudioFinish && mAVAsset.isVideoOutputEos()) {
            setFinishReason(AVFinishReason.FinishReasonPlayToEnd);
        } else {
            // 5: render loop message
            mPlaybackThread.sendEmptyMessageDelayed(AVPlaybackThread.PLAYBACK_LOOP, nextLoopTime);
        }
    }

    /**
     * Only a playing player can pause. The state is set before the thread request is made.
     */
    public void pause() {
        if (mPlaybackThread != null && !mIsReleased && mPlaybackState == AVPlaybackState.AVPlaybackStatePlaying) {
            setPlaybackState(AVPlaybackState.AVPlaybackStatePausing);
            mPlaybackThread.pause();
        }
    }

    protected void pauseInternal() {
        if (mPlaybackThread == null)
            return;
        // A clock rate of 0 freezes getPlaybackTime(). Removing the pending loop message stops
        // further decoding until play resumes.
        mEditPlayerGLManager.onPause();
        mClock.setRate(0);
        mPlaybackThread.removeMessages(AVPlaybackThread.PLAYBACK_LOOP);
        if (mAudioPlayback != null && mAudioPlayback.isInitialized()) {
            mAudioPlayback.pause(false);
        }
    }

    public void play() {
        if (mLoadingState == AVLoadingState.LoadingStateReadyToPlay && !mIsReleased) {
            if (mPlaybackThread != null && mPlaybackState != AVPlaybackState.AVPlaybackStatePlaying) {
                setPlaybackState(AVPlaybackState.AVPlaybackStatePlaying);
                mPlaybackThread.play();
            }
        }
    }

    /**
     * Starts or resumes playback on the playback thread. After the asset played to the end, it is
     * reset so a new play starts over.
     */
    protected void playInternal() throws IOException, InterruptedException {
        SVLog.i(TAG, "playInternal");
        // 已经EOS,重置解码器
        if (mFinishReason == AVFinishReason.FinishReasonPlayToEnd) {
            mAVAsset.reset();
        }
        setFinishReason(AVFinishReason.FinishReasonIdle);
        mEditPlayerGLManager.onStart();
        if (mAudioPlayback != null && mAudioPlayback.isInitialized()) {
            mAudioPlayback.pause(false);
            // The audio output always runs at speed 1.0. The clock rate is taken from
            // mPlaybackRate.
            mAudioPlayback.setPlaybackSpeed(1.0f);
            mAudioPlayback.play();
        }

        mClock.setRate(mPlaybackRate);
        // Any queued loop message is removed before calling loopInternal directly, so only one
        // loop chain is scheduled.
        mPlaybackThread.removeMessages(AVPlaybackThread.PLAYBACK_LOOP);
        loopInternal();
    }

    /**
     * stop() resets the states to Stopped/Idle and clears auto-play; prepareAsset then sets the
     * auto-play flag again.
     */
    public void prepare(AVAsset asset, boolean autoPlay) throws InterruptedException {
        stop();
        prepareAsset(asset, autoPlay);
    }

    /**
     * A null item only stops the player and leaves it idle.
     */
    public void prepare(AVPlayerItem item, boolean autoPlay) throws InterruptedException {
        stop();
        if (item != null) {
            mPlayerItem = item;
            prepareAsset(item.mAsset, autoPlay);
        }
    }

    /**
     * Does nothing with a null asset or after release, apart from recording the auto-play flag.
     */
    protected void prepareAsset(AVAsset asset, boolean autoPlay) throws InterruptedException {
        mAutoPlayWhileReady = autoPlay;
        if (asset != null && !mIsReleased) {
            mAVAsset = asset;
            setLoadingState(AVLoadingState.LoadingStatePREPARING);
            mPlaybackThread.prepare();
        }
    }

    protected void prepareInternal() {
        initAVAsset(mAVAsset);
    }

    public void release() throws InterruptedException {
        long startTime = System.currentTimeMillis();
        // stop() runs before mIsReleased is set, because stop only contacts the playback thread
        // while the player is not released.
        stop();

        mIsReleased = true;

        // Audio output is released first, then the playback thread is quit, and the GL manager is
        // released last.
        if (mAudioPlayback != null) {
            mAudioPlayback.stopAndRelease();
            mAudioPlayback = null;
        }

        if (mPlaybackThread != null) {
            mPlaybackThread.release();
            mPlaybackThread.quitThread();
            mPlaybackThread = null;
        }

        if (mEditPlayerGLManager != null) {
            mEditPlayerGLManager.release();
            mEditPlayerGLManager = null;
        }

        long endTime = System.currentTimeMillis();
        SVLog.i(TAG, "chh release cost: " + (endTime - startTime) + " player: " + this);
    }

    protected void releaseInternal() {
        SVLog.i(TAG, "releaseInternal begin");
    }

    /**
     * Moves the asset to the new time. Loop messages are cleared first so no decode step runs in
     * the middle of the seek.
     */
    protected void seekInternal(long timeStampUs) throws IOException, InterruptedException {
        if (mPlaybackThread == null)
            return;
        SVLog.i(TAG, "seekInternal:" + timeStampUs);
        // clear msg & reset decoder
        mPlaybackThread.removeMessages(AVPlaybackThread.PLAYBACK_LOOP);
        if (mAudioPlayback != null && mAudioPlayback.isInitialized()) {
            mAudioPlayback.pause(true);
        }

        // seek to time stamp
        if (mAudioResampler != null) {
            // Clearing the resampler keeps audio from before the seek out of the new output.
            mAudioResampler.reset();
        }
        mAVAsset.seekTo(timeStampUs);

        // The clock is anchored at the target before any rendering, so the next decode asks for
        // frames at the new time.
        mClock.setAnchorTime(timeStampUs);
        // A playing player restarts its loop through playInternal. A paused one renders a single
        // video frame at the new position.
        if (mPlaybackState == AVPlaybackState.AVPlaybackStatePlaying) {
            playInternal();
        } else if (mPlaybackState == AVPlaybackState.AVPlaybackStatePausing) {
            renderVideo();
        }
    }

    /**
     * Converts milliseconds to microseconds, for example 1500 ms becomes 1,500,000 µs.
     */
    public void seekTo(int timeMs) {
        seekTo(timeMs * 1000L);
    }

    public void setDelegate(AVPlayerDelegate anDelegate) {
        mDelegate = anDelegate;
    }

    /**
     * The surface update is asynchronous on the GL side and is ignored after release.
     */
    protected void setDisplay(Surface surface, int screenWidth, int screenHeight) {
        if (mIsReleased)
            return;
        if (mEditPlayerGLManager != null)
            mEditPlayerGLManager.asyncUpdateSurface(surface, screenWidth, screenHeight);
        SVLog.i(TAG, "setDisplay surface: " + surface + " surfaceWidth: " + screenWidth + " surfaceHeight: " + screenHeight + " mEditPlayerGLManager=" + mEditPlayerGLManager);
    }

    /**
     * mFinishReason is written only on the main thread. A call from another thread posts the write
     * and the callback, so the field changes later.
     */
    protected void setFinishReason(final AVFinishReason finishReason) {
        if (Looper.myLooper() == mMainThreadHandler.getLooper()) {
            mFinishReason = finishReason;
            if (mDelegate != null) {
                mDelegate.onPlaybackFinished(AVPlayer.this, finishReason);
            }
        } else {
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    mFinishReason = finishReason;
                    if (mDelegate != null) {
                        mDelegate.onPlaybackFinished(AVPlayer.this, finishReason);
                    }
                }
            });
        }
    }

    /**
     * The old state is captured at call time, before any post. The delegate therefore receives the
     * state from when the change was requested as oldState.
     */
    protected void setLoadingState(AVLoadingState state) {

        SVLog.i(TAG, "currentState " + state);
        final AVLoadingState currentState = state;
        final AVLoadingState tmpLoadingState = mLoadingState;

        if (Looper.myLooper() == mMainThreadHandler.getLooper()) {
            mLoadingState = state;
            // Auto-play fires only for ReadyToPlay when the player is stopped and prepare was
            // called with autoPlay set.
            if (mLoadingState == AVLoadingState.LoadingStateReadyToPlay && mPlaybackState == AVPlaybackState.AVPlaybackStateStopped && mAutoPlayWhileReady) {
                play();
            }

            if (mDelegate != null) {
                mDelegate.onLoadingStateChanged(AVPlayer.this, currentState, tmpLoadingState);
            }
        } else {
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLoadingState = currentState;
                    if (mLoadingState == AVLoadingState.LoadingStateReadyToPlay && mPlaybackState == AVPlaybackState.AVPlaybackStateStopped && mAutoPlayWhileReady) {
                        play();
                    }

                    if (mDelegate != null) {
                        mDelegate.onLoadingStateChanged(AVPlayer.this, currentState, tmpLoadingState);
                    }
                }
            });
        }
    }

    /**
     * Rejects negative speeds with IllegalArgumentException. Zero and positive values pass the
     * check.
     */
    public void setPlaybackSpeed(float result) {
        if (result < 0) {
            throw new IllegalArgumentException("speed is negative:" + result);
        }
    }

    /**
     * Like setLoadingState, the field is written on the main thread. When play() or pause() is
     * called off the main thread, getPlaybackState() may briefly return the previous value.
     */
    protected void setPlaybackState(AVPlaybackState state) {

        final AVPlaybackState currentState = state;
        final AVPlaybackState tmpPlaybackState = mPlaybackState;
        if (Looper.myLooper() == mMainThreadHandler.getLooper()) {
            mPlaybackState = state;
            if (mDelegate != null) {
                mDelegate.onPlaybackChanged(AVPlayer.this, currentState, tmpPlaybackState);
            }
        } else {
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPlaybackState = currentState;
                    if (mDelegate != null) {
                        mDelegate.onPlaybackChanged(AVPlayer.this, currentState, tmpPlaybackState);
                    }
                }
            });
        }
    }

    /**
     * Only notifies the delegate and stores no value. Calls from the playback loop are posted to
     * the main thread.
     */
    protected void setPlaybackTime(final long currentTimeUs) {
        if (Looper.myLooper() == mMainThreadHandler.getLooper()) {
            if (mDelegate != null) {
                mDelegate.onPlaybackTimeChanged(AVPlayer.this, currentTimeUs);
            }
        } else {
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDelegate != null) {
                        mDelegate.onPlaybackTimeChanged(AVPlayer.this, currentTimeUs);
                    }
                }
            });
        }
    }

    /**
     * Ignored after release. The level is forwarded to AudioPlayback before it is recorded.
     */
    public void setVolume(int audioVolumeLevel) {
        SVLog.i(TAG, "mAudioPlayback: " + mAudioPlayback + " setVolume+: " + audioVolumeLevel);
        if (mIsReleased)
            return;
        if (mAudioPlayback != null) {
            mAudioPlayback.setVolume(audioVolumeLevel);
        }
        mAudioVolumeLevel = audioVolumeLevel;
    }

    /**
     * States are reset only while the player is alive. The auto-play flag is cleared in every
     * case, so a stopped player never starts by itself.
     */
    public void stop() throws InterruptedException {
        if (!mIsReleased) {
            mPlaybackThread.stopPlay();
            setPlaybackState(AVPlaybackState.AVPlaybackStateStopped);
            setLoadingState(AVLoadingState.LoadingStateIDLE);
            setFinishReason(AVFinishReason.FinishReasonStopped);
        }

        mAutoPlayWhileReady = false;
        SVLog.i(TAG, "chh stop() called player:" + this);
    }

    protected void stopInternal() {
        if (mPlaybackThread == null)
            return;
        // All pending thread messages are dropped and the clock is frozen before the audio, asset
        // and resampler are torn down.
        mPlaybackThread.removeCallbacksAndMessages();
        mClock.setRate(0);
        mEditPlayerGLManager.onStop();
        if (mAudioPlayback != null && mAudioPlayback.isInitialized()) {
            mAudioPlayback.pause();
            mAudioPlayback.stop();
        }

        // The item, asset and resampler are discarded, so a new prepare call is needed before
        // playback can start again.
        mPlayerItem = null;

        if (mAVAsset != null) {
            mAVAsset.stop();
            mAVAsset = null;
        }
        if (mAudioResampler != null) {
            mAudioResampler.release();
            mAudioResampler = null;
        }
        // Resetting the anchor and reporting 0 leaves the player at time zero for the next
        // prepare.
        mClock.setAnchorTime(0);

        setPlaybackTime(0);
    }

}
