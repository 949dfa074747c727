package com.zaltatro.common.network;

import com.zaltatro.common.utils.DebugLog;

/**
 * Writes each request that the Retrofit interceptor sends to the debug log, while debug logging is on.
 */
public class RequestRecorder {

    public static boolean isEnabled() {
        return DebugLog.isDebugEnabled();
    }

    public static void record(String url, String params, String body) {
        // A null url, params or body shows as the text null in the line.
        DebugLog.logDebugWithPrefix("RequestRecorder", url + " " + params + " " + body);
    }
}
