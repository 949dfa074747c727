/*
 * A playback clock in microseconds: getCurrentTime returns the anchor plus the wall-clock time
 * elapsed since the last reset, scaled by the rate. The rate starts at 0, so the time stays frozen
 * until setRate is called.
 */
package com.zaltatro.shortvideo.media.avcomposition;

public class AVClock {
    private long mPreviousTime = 0;
    private float mRate = 0.0f;
    private long mAnchorTime = 0;

    public AVClock() {
        mPreviousTime = getCurrentTimePoint();
    }

    private long getCurrentTimePoint() {
        return System.currentTimeMillis() * 1000;
    }

    public long getCurrentTime() {
        long previousTime = mPreviousTime;
        long currentTime = getCurrentTimePoint();
        return (long) (mAnchorTime + (currentTime - previousTime) * mRate);
    }

    public void setAnchorTime(long anchor) {
        mAnchorTime = anchor;
        mPreviousTime = getCurrentTimePoint();
    }

    public void setRate(float rate) {
        // Folds the time elapsed at the old rate into the anchor, so changing the rate causes no
        // jump.
        mAnchorTime = getCurrentTime();
        mPreviousTime = getCurrentTimePoint();
        mRate = rate;
    }
}
