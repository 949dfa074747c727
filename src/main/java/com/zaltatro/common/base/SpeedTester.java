package com.zaltatro.common.base;

import android.os.SystemClock;

import com.zaltatro.common.utils.DebugLog;

/**
 * Measures how long a process takes from its first use of the tester to stop().
 */
public class SpeedTester {
    private static final SpeedTester INSTANCE = new SpeedTester();

    /**
     * Fixed when the class is first used, because INSTANCE is built on class load.
     */
    private final long startTime = SystemClock.elapsedRealtime();

    public static SpeedTester getInstance() {
        return INSTANCE;
    }

    /**
     * Logs only when debug logging is on; each call measures against the same start.
     */
    public void stop() {
        if (DebugLog.isDebug) {
            DebugLog.d("SpeedTester", "cost: " + (SystemClock.elapsedRealtime() - startTime));
        }
    }
}
