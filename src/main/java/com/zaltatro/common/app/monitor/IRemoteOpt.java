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

    boolean isLeakCheckEnabled();

    void setSessionId(String sessionId);

    void setTagEnabled(boolean isEnable, String configParams);

    /**
     * Tells whether a tracked instance of the class has leaked.
     */
    void onLeakStatus(boolean leaked, boolean tracked, String className);
}
