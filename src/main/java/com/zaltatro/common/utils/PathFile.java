package com.zaltatro.common.utils;

import java.io.File;

/**
 * A File whose delete can carry a reason code; the code is logged, so a file that went missing can
 * be traced to the place that removed it.
 */
public class PathFile extends File {

    public PathFile(String pathname) {
        super(pathname);
    }

    public PathFile(File parent, String child) {
        super(parent, child);
    }

    public PathFile(String parent, String child) {
        super(parent, child);
    }

    public boolean deleteWithReason(int reason) {
        // delete's own result is returned, whether or not logging is on; the log line records
        // failed deletes too (deleted=false).
        boolean deleted = delete();
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("PathFile", "delete " + getPath() + " reason=" + reason + " deleted=" + deleted);
        }
        return deleted;
    }
}
