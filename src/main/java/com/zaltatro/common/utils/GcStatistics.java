package com.zaltatro.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the times of the garbage collections GCMonitor reports (RuntimeMonitor's gc monitor),
 * under the config that turned the monitor on.
 */
public class GcStatistics {
    /**
     * One instance per process, built with the class, so the monitor and every reader share one
     * list.
     */
    private static final GcStatistics INSTANCE = new GcStatistics();

    private final List<Long> gcTimes = new ArrayList<>();
    private String config;

    public static GcStatistics getInstance() {
        return INSTANCE;
    }

    public synchronized void setConfig(String config) {
        this.config = config;
    }

    /**
     * Locked like setConfig, as an ArrayList must not be written from two threads at once.
     */
    public synchronized void recordGc(long timeMillis) {
        gcTimes.add(timeMillis);
    }
}
