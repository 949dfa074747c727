package com.zaltatro.common.utils;

import java.util.HashSet;

/**
 * Reports files that a download left in a bad state (a temp file whose checksum failed), once per
 * path, to the error log.
 */
public class PathFileReporter {
    private static final String TAG = "PathFileReporter";
    private static final PathFileReporter INSTANCE = new PathFileReporter();

    /**
     * Gains one entry per reported path and is never cleared.
     */
    private final HashSet<String> reported = new HashSet<>();

    public static PathFileReporter getInstance() {
        return INSTANCE;
    }

    /** An existing file that was not reported yet. */
    public synchronized boolean shouldReport(PathFile file) {
        // A file that no longer exists is never reported.
        return file != null && file.exists() && !reported.contains(file.getPath());
    }

    public synchronized void report(PathFile file, String extra, boolean deleted, boolean moved) {
        // The path is marked before logging, so a later shouldReport for it answers false;
        // length() is 0 if the file is already gone.
        reported.add(file.getPath());
        DebugLog.logErrorToFile(TAG, "path: " + file.getPath() + ", size: " + file.length() + ", " + extra
                + ", deleted: " + deleted + ", moved: " + moved);
    }
}
