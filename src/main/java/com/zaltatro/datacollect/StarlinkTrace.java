/*
 * Static tracing entry points: trace gives Starlink events to the optional callback and then
 * reports them as type "5" data, but only once a nonzero configId is set; report sends TraceEvents
 * straight on as type "3".
 */
package com.zaltatro.datacollect;

import com.zaltatro.datacollect.starlink.StarlinkEvent;

import events.TraceEvent;
import app.util11.DebugLog;

public class StarlinkTrace {

    public static void trace(StarlinkEvent event) {
        if (DataCollectConfig.configId == 0) {
            DebugLog.logError("bisdk", "trace, 没有startlink configId");
            //星链没有配置Id 的时候， 将不会允许打点
            return;
        }

        // The callback runs synchronously before reporting, so an exception thrown from it stops
        // the event from being reported.
        KGConfigure.IStarlinkTraceCallback callback = KGConfigure.config.starlinkCallback;
        if (callback != null) {
            callback.onEvent(event);
        }

        ReportManager.getInstance().reportData(event.toCacheString());
    }

    public static void report(TraceEvent event) {

        ReportManager.getInstance().reportEvent(event);
    }
}
