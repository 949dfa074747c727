/*
 * Tracks the current play mode and when it began, in static fields shared across the process.
 * setState only records a mode, and update applies it.
 */
package net.rentarex;

import com.zaltatro.common.utils.DebugLog;

public class PlayTimeStats {
    private static long startTime;
    private static int currentState = -1;
    private static int currentType = -1;

    public static void setState(int mode) {
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("mlee-playtime", "setCurrentState: " + mode);
        }
        currentState = mode;
    }

    public static void update() {
        int mode = currentState;
        // Nothing to do while the applied type already equals the recorded state.
        if (currentType != -1 && currentType == mode) return;

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("mlee-playtime", "startStatistic");
        }

        long now = System.currentTimeMillis();
        if (currentType == -1) {
            startTime = now;
            currentType = mode;
        } else if (currentType != mode) {
            if (now > startTime) {
                startTime = now;
                currentType = mode;
            }
        }

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("mlee-playtime",
                    "startStatistic----time = " + (now - startTime)
                            + "currentType = " + currentType
                            + "---currentState = " + currentState
            );
        }
    }
}
