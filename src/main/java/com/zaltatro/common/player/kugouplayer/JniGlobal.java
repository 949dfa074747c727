package com.zaltatro.common.player.kugouplayer;

import com.zaltatro.common.constant.GlobalEnv;

/**
 * The native player library's global hooks: the listener that hears of native crashes, and the
 * folder its crash dumps go to (dmp under the log folder, beside LogCatTools' logs).
 */
public class JniGlobal {

    /**
     * volatile, so a listener set on one thread is seen on other threads.
     */
    private static volatile JniGlobalEventListen eventListen;

    public static void setEventListen(JniGlobalEventListen listen) {
        eventListen = listen;
    }

    public static String nativeGetDmpAbsPath() {
        // LOG_DIR must end with a separator, since "dmp/" is appended directly.
        return GlobalEnv.LOG_DIR + "dmp/";
    }
}
