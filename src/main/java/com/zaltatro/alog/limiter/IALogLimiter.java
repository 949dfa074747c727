package com.zaltatro.alog.limiter;

/**
 * Caps how many lines a log writer takes; a limited line is dropped.
 */
public interface IALogLimiter {

    /**
     * true drops the line; false lets it be written.
     */
    boolean isLimited(String line);
}
