package com.zaltatro.common.network;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.FileUtil;

/**
 * The network logs (traceroute and the like) under the log root's net/ folder, cleared once a
 * feedback has collected them.
 */
public final class NetLogCleaner {

    private NetLogCleaner() {
    }

    public static void clearNetLogs() {
        // "net/" is appended directly to LOG_ROOT_DIR, so that path must already end with a
        // separator.
        FileUtil.clearDirectory(GlobalEnv.LOG_ROOT_DIR + "net/");
    }
}
