/*
 * Plays a background audio track on one worker thread: the control calls post messages to the
 * inner active object, and its handler runs prepare, start, decode, seek, pause and release in
 * queue order. setPlaySource builds the extractor, decoder and playback, seeks to the start
 * position and calls play, waiting up to 4 seconds for the worker. startBgm starts a loop in which
 * each DO_STH message decodes one frame and posts the next one, until a pause is requested.
 * mPauseRequested, mPaused and mPauseLock pass the paused state back to a caller blocked in
 * pauseBgm. release frees the media objects and quits the worker.
 */
package com.zaltatro.shortvideo.media.record;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.player.codec.AudioDecoder;
import com.zaltatro.shortvideo.media.player.codec.Decoders;
import com.zaltatro.shortvideo.media.player.codec.RecordAudioPlayback;
import com.zaltatro.shortvideo.media.utils.asyn.ActiveObject;
import com.zaltatro.shortvideo.media.visualizer.IAudioVisualizerPlayer;
import com.zaltatro.shortvideo.media.visualizer.IPlayerVisualizer;

import java.io.IOException;

public class BgmManager implements IBgmManager {
    private static final String TAG = "BgmManager";
    /**
     * Sentinel for "no audio track found"; prepareInternal returns early when it is still set
     * after the track scan.
     */
    public static final int TRACK_INVALID = -1;
    private MediaExtractor mMediaExtractor; // 定义音频提取类
    private RecordAudioPlayback mAudioPlayback; // 定义播放器
    private Decoders mDecoders;

    /**
     * Written by callers in startBgm and pauseBgm and read on the worker in doSomething; volatile
     * so the worker sees the change without holding a lock.
     */
    private volatile boolean mPauseRequested;
    /**
     * Set to true on the worker (PAUSE, RELEASE or doSomething) under mPauseLock and waited on by
     * pauseBgm; cleared only when doSomething decodes a frame.
     */
    private volatile boolean mPaused;
    private int mTrackIndex = TRACK_INVALID;
    private String mSourcePath;
    /**
     * Microseconds, from setPlaySource's milliseconds times 1000; also read by the visualizer
     * callback set in prepareInternal.
     */
    private long mStartPositionUs;
    private long mAudioDurationMs;
    /**
     * Kept so prepareInternal can apply a speed that was set before any playback object existed.
     */
    private float mPlaySpeed = 1;

    private final Object mPauseLock = new Object();
    private Object mReleaseSyncLock = new Object();
    private Object mPrepareSyncLock = new Object();

    /**
     * The worker behind every posted message; the messages run one at a time in the order they
     * were posted.
     */
    private BgmActiveObj mBgmActiveObject = new BgmActiveObj();

    public class BgmActiveObj extends ActiveObject {
        public static final int START = 0;
        public static final int PREPARE = 1;
        public static final int DO_STH = 2;
        public static final int SEEK = 3;
        public static final int RELEASE = 4;
        public static final int PAUSE = 5;


        @Override
        protected String threadName() {
            return "BgmManager";
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case START:
                    startInternal();
                    break;
                case PREPARE:
                    prepareInternal();
                    // Wakes setPlaySource, which waits on this lock; notify must be called while
                    // holding it.
                    synchronized (mPrepareSyncLock){
                        SVLog.i(TAG, "prepareInternal mPrepareSyncLock notify " + BgmManager.this);
                        mPrepareSyncLock.notify();
                    }
                    break;
                case DO_STH:
                    doSomething();
                    break;
                case RELEASE:
                    releaseInternal(true);
                    // Marks the manager paused so that a pauseBgm caller still waiting is released
                    // once the worker has quit.
                    synchronized (mPauseLock) {
                        mPaused = true;
                        mPauseLock.notifyAll();
                    }
                    synchronized (mReleaseSyncLock){
                        SVLog.i(TAG, "releaseInternal mReleaseSyncLock notify " + BgmManager.this);
                        mReleaseSyncLock.notify();
                    }
                    break;
                case SEEK:
                    // Flushes the playback first and then seeks the decoders to msg.arg1; an
                    // IOException from the seek is only printed.
                    try {
                        if (mAudioPlayback != null) {
                            mAudioPlayback.flush();
                        }

                        if(mDecoders != null) {
                            mDecoders.seekTo(msg.arg1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case PAUSE:
                    if (mAudioPlayback != null) {
                        mAudioPlayback.pause(false);
                    }
                    // pauseBgm waits for this flag; the DO_STH loop stops on its own because
                    // mPauseRequested is already true.
                    synchronized (mPauseLock) {
                        mPaused = true;
                        mPauseLock.notifyAll();
                    }
                    break;
            }
            return false;
        }
    }

    @Override
    public void startBgm() {
        // Cleared before START is posted so the doSomething call in startInternal decodes instead
        // of reporting a pause.
        mPauseRequested = false;
        mBgmActiveObject.postMsg(BgmActiveObj.START);
    }

    @Override
    public void pauseBgm() {
        // Set before PAUSE is posted, so a DO_STH already in the queue stops rescheduling.
        mPauseRequested = true;
        if(mBgmActiveObject != null){
            mBgmActiveObject.postMsg(BgmActiveObj.PAUSE);
        }
        // Blocks with no timeout until the worker sets mPaused, on PAUSE, in doSomething or on
        // release.
        synchronized (mPauseLock) {
            // mPaused is not reset here, so if no frame has been decoded since the last pause, the
            // wait ends at once.
            while (!mPaused) {
                try {
                    mPauseLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public long getAudioDurationMs(){
        // Returns 0 until a prepare has created an extractor.
        if (mMediaExtractor == null) {
            return 0;
        }
        return mAudioDurationMs;
    }

    @Override
    public void setPlaySource(String sourcePath, long startPositionMs){
        mSourcePath = sourcePath;
        // Example: 1500 ms becomes 1,500,000 µs.
        mStartPositionUs = startPositionMs * 1000;
        synchronized (mPrepareSyncLock){
            try {
                // The post happens inside the synchronized block, so the worker's notify cannot
                // run before this thread waits. The wait gives up after 4000 ms without checking
                // whether preparation finished.
                mBgmActiveObject.postMsg(BgmActiveObj.PREPARE);
                mPrepareSyncLock.wait(4000);
            } catch (InterruptedException e) {
                SVLog.e(TAG, "PREPARE error:"+e.getMessage());
            }
        }
    }

    @Override
    public void setPlaySpeed(int speedLevel) {
        float playSpeed = 1;
        // Level 0 and any unknown level give 1x; 1 gives 0.33x, 2 gives 0.5x, 3 gives 2x and 4
        // gives 3x.
        switch (speedLevel) {
            case 0:
                playSpeed = 1;
                break;
            case 1:
                playSpeed = 0.33f;
                break;
            case 2:
                playSpeed = 0.5f;
                break;
            case 3:
                playSpeed = 2;
                break;
            case 4:
                playSpeed = 3;
                break;
            default:
                playSpeed = 1;
                break;
        }
        mPlaySpeed = playSpeed;
        // Runs on the caller's thread, not the worker; an IllegalStateException is only logged,
        // and mPlaySpeed is still applied at the next prepare.
        try {
            if (mAudioPlayback != null) {
                mAudioPlayback.setPlaybackSpeed(mPlaySpeed);
            }
        }catch (IllegalStateException e){
            Log.d(TAG, "setPlaySpeed: "+e.getMessage());
        }
    }

    @Override
    public long getAudioPositionMs(){
        // Converts the playback's microseconds to milliseconds; returns 0 before a playback
        // exists.
        return mAudioPlayback == null ? 0 : mAudioPlayback.getCurrentPresentationTimeUs() / 1000;
    }

    @Override
    public IPlayerVisualizer getVisualizerPlayer() {
        return mAudioPlayback;
    }

    @Override
    public void seekBgmTo(long position){
        // The long is narrowed to int to fit Message.arg1, so values beyond Integer.MAX_VALUE
        // wrap.
        mBgmActiveObject.postArgs(BgmActiveObj.SEEK, (int) position, 0);
    }

    private void prepareInternal() {
        // Frees the previous objects without quitting, because this already runs on the worker.
        releaseInternal(false);
        mMediaExtractor = new MediaExtractor();
        mTrackIndex = TRACK_INVALID;
        try {
            mMediaExtractor.setDataSource(mSourcePath);

            // 遍历轨道，找到音频文件的轨道索引
            for (int i = 0; i < mMediaExtractor.getTrackCount(); i++) {
                MediaFormat format = mMediaExtractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Matches any MIME type that starts with "audio".
                if (!TextUtils.isEmpty(mime) && mime.startsWith("audio")) {
                    // Only the first audio track is used; a file without audio leaves
                    // TRACK_INVALID.
                    mTrackIndex = i;
                    // KEY_DURATION is in microseconds; for example 180,000,000 gives 180,000 ms.
                    mAudioDurationMs = format.getLong(MediaFormat.KEY_DURATION) / 1000;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mTrackIndex == TRACK_INVALID) {
            return;
        }
        // Limits the extractor to the audio track before the decoder reads from it.
        mMediaExtractor.selectTrack(mTrackIndex);

        mDecoders = new Decoders();
        // 创建 AudioPlayback 对象
        mAudioPlayback = new RecordAudioPlayback();
        try {
            AudioDecoder decoder = new AudioDecoder(mMediaExtractor, mTrackIndex, mAudioPlayback);
            mDecoders.addDecoder(decoder);
            // Seeks to the requested start in microseconds before play is called.
            mDecoders.seekTo(mStartPositionUs);
            // The visualizer always reports prepared, playing and not stopped, with a fixed
            // position equal to the start position in milliseconds.
            mAudioPlayback.setAudioVisualizerPlayer(new IAudioVisualizerPlayer() {
                @Override
                public boolean isStoppedOrError() {
                    return false;
                }

                @Override
                public long getCurrentPosition() {
                    return mStartPositionUs / 1000;
                }
                @Override
                public boolean isPrepared() {
                    return true;
                }
                @Override
                public boolean isPlaying() {
                    return true;
                }

            });
            // The speed is applied before play.
            mAudioPlayback.setPlaybackSpeed(mPlaySpeed);
            mAudioPlayback.play();

        } catch (Exception e) {
            SVLog.e(TAG, "cannot create audio decoder: " + e.getMessage());
            // Dropping the playback makes getAudioPositionMs return 0 and makes the play, seek,
            // pause and speed calls skip it.
            mAudioPlayback = null;
        }
    }

    /**
     * Releases the extractor, playback and decoders in that order; the worker quits only when quit
     * is true. The fields are not cleared.
     */
    private void releaseInternal(boolean quit) {
        if (mMediaExtractor != null) {
            mMediaExtractor.release();
        }

        if (mAudioPlayback != null) {
            mAudioPlayback.stopAndRelease();
        }

        if(mDecoders != null){
            mDecoders.release();
        }

        if (quit) {
            mBgmActiveObject.quit();
        }
    }

    @Override
    public void release() {
        // Same post-then-wait pattern as setPlaySource; returns after 4000 ms even if the worker
        // has not signalled.
        synchronized (mReleaseSyncLock) {
            try {
                mBgmActiveObject.postMsg(BgmActiveObj.RELEASE);
                mReleaseSyncLock.wait(4000);
            } catch (InterruptedException e) {
                SVLog.e(TAG, "release error:" + e.getMessage());
            }
        }
    }

    /**
     * Resumes the playback, then starts the decode loop.
     */
    private void startInternal() {
        if (mAudioPlayback != null) {
            mAudioPlayback.play();
        }
        doSomething();
    }

    private void scheduleNext(){
        // Each decoded frame posts one message, so SEEK, PAUSE and RELEASE messages can run
        // between frames.
        mBgmActiveObject.postMsg(BgmActiveObj.DO_STH);
    }

    private void doSomething() {
        // Reports a pause once and then stops posting DO_STH, which ends the loop until the next
        // START.
        if (mPauseRequested) {
            if (!mPaused) {
                // 发送信号，通知播放线程已经暂停
                synchronized (mPauseLock) {
                    mPaused = true;
                    mPauseLock.notifyAll();
                }
            }
        } else {
            // Cleared so that a later pauseBgm waits for the worker again.
            mPaused = false;
            // 解码并播放音频数据
            if (mDecoders != null) {
                mDecoders.decodeAudioFrame();
            }
            scheduleNext();
        }
    }
}
