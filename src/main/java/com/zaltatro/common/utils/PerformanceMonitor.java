package com.zaltatro.common.utils;

import android.os.SystemClock;

/**
 * Times a piece of work: begin (or start) sets the clock, and each mark and end logs the time
 * since then under the monitor's tag, while debug logging is on.
 */
public class PerformanceMonitor {
    private final String tag;
    /**
     * 0 until begin, so a mark without a begin logs the whole time since boot.
     */
    private long beginTime;

    public PerformanceMonitor(String tag) {
        this.tag = tag;
    }

    public void begin() {
        // elapsedRealtime counts deep sleep and ignores changes to the wall clock.
        beginTime = SystemClock.elapsedRealtime();
    }

    public void start() {
        begin();
    }

    public void mark(String label) {
        log(label);
    }

    public void end(String label) {
        log(label);
    }

    private void log(String label) {
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(tag, label + " cost " + (SystemClock.elapsedRealtime() - beginTime) + "ms");
        }
    }
}
