/*
 * Declares a playback function task whose static background accessors only log a debug line.
 * getBackground always returns false, and setBackground ignores its argument.
 */
package com.zaltatro.framework.statistics.easytrace.task;

import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

/**
 *播放$事件
 *
 */
public class PlaybackTask extends FunctionTask {

    /**
     * Captured once when the class loads and holds the current process id.
     */
    private static final int processId = android.os.Process.myPid();

    private static Map<String, Object> tempParams = new HashMap<>(0);
    private static Map<String, Object> paramsMap = new HashMap<>();

    private static boolean backgroundEnabled = true;

    private static boolean backgroundPending = false;

    public static void setBackground(final boolean background) {
        DebugLog.logDebugWithPrefix("cleancode", "PlaybackTask#setBackground");
    }

    public static boolean getBackground() {
        DebugLog.logDebugWithPrefix("cleancode", "PlaybackTask#getBackground");
        return false;
    }

    /**
     * Protected, so instances come only from this package or from subclasses.
     */
    protected PlaybackTask() {
        super(null);
    }

}
