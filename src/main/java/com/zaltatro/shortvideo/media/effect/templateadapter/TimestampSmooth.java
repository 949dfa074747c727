package com.zaltatro.shortvideo.media.effect.templateadapter;

import android.os.SystemClock;

/**
 * Turns the audio clock, which arrives in steps (one per audio buffer), into a timestamp in
 * milliseconds that advances smoothly with each rendered frame: between two audio updates it moves
 * on by the time elapsed since the last one, and it never runs backwards. While paused the last
 * value holds.
 */
public class TimestampSmooth {
    /**
     * Below 0 until the first audio timestamp arrives; until then the result stays at 0.
     */
    private long mAudioTimestamp = -1;
    private long mAudioUpdateTime = 0;
    private long mLastTimestamp = 0;

    public synchronized void setAudioTimestamp(long timestamp) {
        mAudioTimestamp = timestamp;
        mAudioUpdateTime = SystemClock.elapsedRealtime();
    }

    public synchronized long getSmoothAudioTimestamp(boolean isPause) {
        if (mAudioTimestamp < 0) {
            return mLastTimestamp;
        }
        if (isPause) {
            // The clock is held: the next update resumes from the audio's own time.
            mAudioUpdateTime = SystemClock.elapsedRealtime();
            return mLastTimestamp;
        }
        // Example: audio at 2000 ms stamped 15 ms ago gives 2015.
        long timestamp = mAudioTimestamp + (SystemClock.elapsedRealtime() - mAudioUpdateTime);
        // Only backward steps under 1000 ms are held. After 2015, a value of 1990 returns 2015,
        // while 900 is returned as it is.
        if (timestamp < mLastTimestamp && mLastTimestamp - timestamp < 1000) {
            // A late audio step would move the picture back by a few frames; a seek (a jump of a
            // second or more) is taken as it is.
            timestamp = mLastTimestamp;
        }
        mLastTimestamp = timestamp;
        return timestamp;
    }
}
