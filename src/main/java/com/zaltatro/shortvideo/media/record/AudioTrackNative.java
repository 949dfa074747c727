/*
 * Plays 16-bit PCM that native code supplies: a background thread repeatedly asks _FillUpCallBack
 * to fill a byte buffer and writes what it returns to a streaming AudioTrack. The constructor
 * builds the track and starts that thread immediately. start sets mbStart and begins playback,
 * pause and resume toggle the track while the thread keeps polling, and stop or release end the
 * loop. mLock is held around each fill-and-write so release cannot free the track mid-write, and
 * getCurrentPresentationTimeMs turns the playback head position into a clock.
 */
package com.zaltatro.shortvideo.media.record;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zaltatro.shortvideo.media.annotations.CalledByNative;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@CalledByNative
public class AudioTrackNative {
    private static final String TAG = AudioTrackNative.class.getSimpleName();
    public static long PTS_NOT_SET = Long.MIN_VALUE;

    // Used to access native methods and variables
    private @CalledByNative
    long mNativeContext;

    private AudioTrack mAudioTrack = null;
    private Lock mLock = null;
    private int mMinBufferSize = 0;
    private volatile boolean mThreadStarted = false;
    private Thread mThread = null;
    private volatile boolean mbStart = false;
    private byte mAudioBuffer[] = null;
    private long mPresentationTimeOffsetUs;
    private long mLastPlaybackHeadPositionUs;
    private int mSampleRate;
    public @CalledByNative
    AudioTrackNative(int samplerate, int channels) {
        mSampleRate = samplerate;
        int ch = AudioFormat.CHANNEL_OUT_MONO;
        if (channels > 1) {
            ch = AudioFormat.CHANNEL_IN_STEREO;
        }
        mMinBufferSize = AudioTrack.getMinBufferSize(samplerate, ch, AudioFormat.ENCODING_PCM_16BIT);
        // On a negative minimum size the constructor returns early with no track, lock or thread,
        // so initialized reports false and release copes with the null lock.
        if (mMinBufferSize < 0) {
            SVLog.e(TAG, "Min buffer size allocate failed.");
            return;
        }
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, samplerate, ch, AudioFormat.ENCODING_PCM_16BIT,
                mMinBufferSize, AudioTrack.MODE_STREAM);
        mLock = new ReentrantLock();
        // The track itself keeps the unrounded minimum; the rounded size only sets the transfer
        // chunk. For 44100 Hz stereo this is 44100 * 2 * 2 / 16 = 11025 bytes, which with a
        // 4096-byte minimum rounds to (11025 + 4095) / 4096 * 4096 = 12288.
        int bufsize = samplerate * channels * 2 / 16;
        // Round the wanted size up to a multiple of the minimum buffer size
        if (bufsize > mMinBufferSize) {
            mMinBufferSize = (bufsize + mMinBufferSize - 1) / mMinBufferSize * mMinBufferSize;
        }
        prepare();
        SVLog.i(TAG, "audio track buffer size:" + mMinBufferSize);
    }

    private native int _FillUpCallBack(byte[] buf, int len);

    private @CalledByNative
    void flush() {
        if (mAudioTrack != null) {
            mAudioTrack.flush();
        }
    }

    private long getPlaybackheadPositionUs() {
        // The head position is treated as an unsigned 32-bit frame count and converted to
        // microseconds, e.g. 88200 frames at 44100 Hz give 2000000.
        return (long) ((mAudioTrack.getPlaybackHeadPosition() & 4294967295L) /((double)mSampleRate) * 1000000.0);
    }

    private @CalledByNative
    boolean initialized() {
        return ((mAudioTrack != null) && (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED));
    }

    private @CalledByNative
    void pause() {
        if (mAudioTrack != null) {
            mAudioTrack.pause();
        }
    }

    private void prepare() {
        mThreadStarted = true;
        mAudioBuffer = new byte[mMinBufferSize];
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while ((true) && (mThreadStarted)) {
                    mLock.lock();
                    if (mbStart && mAudioTrack != null && mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PAUSED) {
                        // A negative length from native code skips the write; zero writes nothing
                        // but keeps the loop going.
                        int len = _FillUpCallBack(mAudioBuffer, mMinBufferSize);
                        if (len >= 0) {
                            mAudioTrack.write(mAudioBuffer, 0, len);
                        }
                        mLock.unlock();
                    }  else {
                        // While not started or while paused, the lock is released before sleeping
                        // so release is not blocked during the wait.
                        mLock.unlock();
                        try {
                            Thread.sleep(62);
                        } catch (InterruptedException e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        mThread.start();
    }

    private @CalledByNative
    void release() {
        if (mLock != null) {
            // Taking the lock waits for any fill-and-write in progress to finish before the track
            // is released.
            mLock.lock();
        }

        mThreadStarted = false;
        mbStart = false;

        if (mAudioTrack != null) {
            mAudioTrack.release();
            mAudioTrack = null;
        }

        if (mLock != null) {
            mLock.unlock();
        }
    }

    private @CalledByNative
    void resume() {
        if (mAudioTrack != null) {
            mAudioTrack.play();
        }
    }

    private @CalledByNative
    void setMute(boolean mute) {
        if (mAudioTrack != null) {
            if (mute) {
                mAudioTrack.setStereoVolume(0.0f, 0.0f);
            } else {
                mAudioTrack.setStereoVolume(1.0f, 1.0f);
            }
        }
    }

    private @CalledByNative
    void start() {
        try {
            mbStart = true;
            if (mAudioTrack != null) {
                mAudioTrack.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private @CalledByNative
    void stop() {
        // Unlike release, this keeps the track object; the thread exits on its next loop check.
        mThreadStarted = false;
        mbStart = false;
        if (mAudioTrack != null) {
            mAudioTrack.stop();
        }
    }

    public long getCurrentPresentationTimeMs() {
        if (mPresentationTimeOffsetUs == PTS_NOT_SET) {
            return PTS_NOT_SET;
        }
        long playbackHeadPositionUs = getPlaybackheadPositionUs();
        // A position lower than the last one is taken as a wrap, and the offset is lowered by one
        // frame's duration truncated to whole microseconds, e.g. 22 at 44100 Hz.
        if (playbackHeadPositionUs < mLastPlaybackHeadPositionUs) {
            SVLog.i(TAG, "playback head has wrapped");
            mPresentationTimeOffsetUs += (long) (-1.0 / mSampleRate * 1000000.0);
        }
        mLastPlaybackHeadPositionUs = playbackHeadPositionUs;

        return (playbackHeadPositionUs + mPresentationTimeOffsetUs) / 1000;
    }
}
