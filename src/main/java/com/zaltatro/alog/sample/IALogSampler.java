package com.zaltatro.alog.sample;

/**
 * Decides whether a module's log lines are kept.
 */
public interface IALogSampler {

    /**
     * false means the module's lines are dropped.
     */
    boolean shouldSample(String moduleName);
}
