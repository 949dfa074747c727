package com.zaltatro.common.utils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Deletes the file manager's files and keeps why each was deleted: the reason of the most recent
 * deletions by path, logged as they are recorded.
 */
public class FileDeleter {
    private static final String TAG = "FileDeleter";
    private static final int MAX_REASONS = 200;
    private static final FileDeleter INSTANCE = new FileDeleter();

    /**
     * The map keeps insertion order, and the eldest entry drops out once a put makes 201 entries,
     * so at most 200 reasons are kept. Recording a path again replaces its reason but keeps the
     * path's old place in that order.
     */
    private final Map<String, String> reasons = new LinkedHashMap<String, String>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > MAX_REASONS;
        }
    };

    public static FileDeleter getInstance() {
        return INSTANCE;
    }

    /** Records why the file at path is to be deleted; the two flags, false from every caller, are not used. */
    public synchronized void recordDeleteReason(String path, String reason, boolean directory, boolean report) {
        // A null path is neither recorded nor logged.
        if (path == null) {
            return;
        }
        reasons.put(path, reason);
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(TAG, "delete " + path + " reason: " + reason);
        }
    }

    /** Deletes file and, with recordReason, records the reason code for its path. */
    public boolean deleteFile(File file, int reason, boolean recordReason) {
        if (file == null) {
            return false;
        }
        if (recordReason) {
            // The reason is recorded before the delete, so it stays even when the delete fails.
            recordDeleteReason(file.getPath(), String.valueOf(reason), false, false);
        }
        // This is also false when the file is already gone, or is a directory that still holds
        // entries.
        return file.delete();
    }
}
