package com.zaltatro.common.utils;

import java.io.File;

/**
 * Facts about this process read from /proc.
 */
public class ProcessInfo {
    private static final ProcessInfo instance = new ProcessInfo();

    public static ProcessInfo getInstance() {
        return instance;
    }

    /** The threads of this process, native ones included; 0 when /proc can't be read. */
    public int getThreadCount() {
        // Each entry under /proc/self/task is one thread; list() is null when the directory can't
        // be read.
        String[] tasks = new File("/proc/self/task").list();
        return tasks == null ? 0 : tasks.length;
    }
}
