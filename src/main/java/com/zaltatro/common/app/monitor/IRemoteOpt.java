package com.zaltatro.common.app.monitor;

import com.zaltatro.monitorupload.IBasicOpt;

public interface IRemoteOpt extends IBasicOpt {

    /**
     * The ratio and level arguments are passed through unchanged; the server info is typed as
     * Object.
     */
    void reportTiming(Object serverInfo, float ratio, int level);

    void reportMetric(Object serverInfo, boolean isSuccess, float ratio, int level);

    /** One APM record, as text, and whether it was sampled for upload. */
    void report(boolean sampled, String data);

    boolean isRealtimeEnabled();

    void setSessionId(String sessionId);

    void setTagEnabled(boolean isEnable, String configParams);

    /**
     * The two boolean flags and the note are passed as given.
     */
    void applyStrategy(boolean property1, boolean property2, String note);
}
