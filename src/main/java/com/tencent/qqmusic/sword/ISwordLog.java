package com.tencent.qqmusic.sword;

/**
 * Log sink that the host app can hand to SwordLog.
 */
public interface ISwordLog {
    void logE(String tag, String message);

    void logI(String tag, String message);

    /**
     * For errors that carry a stack trace.
     */
    void logE(String tag, String message, Throwable tr);
}
