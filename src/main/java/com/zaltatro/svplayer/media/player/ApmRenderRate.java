package com.zaltatro.svplayer.media.player;

import android.os.SystemClock;

import com.zaltatro.svapm.SVPlayerStatistics;
import com.zaltatro.svplayer.media.common.SourceInfo;

/**
 * Counts the frames a player renders: the frame rate of the last second, and, at the end of a
 * source, its render rate (rendered frames per second over the frames per second that the video
 * has at the playback speed), which is reported to APM.
 */
public class ApmRenderRate {

    private static final long WINDOW_MS = 1000;

    private long mStartTimeMs;
    private int mRenderCount;
    private long mWindowStartMs;
    private int mWindowCount;
    private int mLastWindowFps;

    public void increaseApmRenderCount() {
        long now = SystemClock.elapsedRealtime();
        // The first frame after reInit starts both the overall clock and the one-second window.
        if (mRenderCount == 0) {
            mStartTimeMs = now;
            mWindowStartMs = now;
        }
        mRenderCount++;
        // A window closes on the first frame at or after one second. Its count, for example 28,
        // becomes the last-second fps.
        if (now - mWindowStartMs >= WINDOW_MS) {
            mLastWindowFps = mWindowCount;
            mWindowCount = 0;
            mWindowStartMs = now;
        }
        mWindowCount++;
    }

    /** The frames rendered per second in the last full second (or so far in the first). */
    public int calcuRealTimeRenderFps() {
        long elapsed = SystemClock.elapsedRealtime() - mWindowStartMs;
        if (mRenderCount == 0) {
            return 0;
        }
        // Within a second of the last window closing, that window's count is given; otherwise the
        // open window's count so far.
        return elapsed < WINDOW_MS && mLastWindowFps > 0 ? mLastWindowFps : mWindowCount;
    }

    public void apmRenderRate(SourceInfo sourceInfo, float frameRate, float playbackSpeed) {
        long elapsedMs = SystemClock.elapsedRealtime() - mStartTimeMs;
        if (sourceInfo != null && mRenderCount > 0 && elapsedMs > 0 && frameRate > 0 && playbackSpeed > 0) {
            // For example, 240 frames in 10,000 ms is 24 fps. At 30 fps and 1.0x, 0.8 is reported.
            float renderFps = mRenderCount * 1000f / elapsedMs;
            new SVPlayerStatistics().reportRenderRate(sourceInfo.getModuleId(), renderFps / (frameRate * playbackSpeed));
        }
        // Counters are reset even when nothing was reported, so the next source starts from zero.
        reInit();
    }

    public void reInit() {
        mRenderCount = 0;
        mWindowCount = 0;
        mLastWindowFps = 0;
        mStartTimeMs = 0;
        mWindowStartMs = 0;
    }
}
