/*
 * Declares the event-reporting contract: end an event, read an event value, and log an event with
 * a zone name and an optional extra label. getInstance hands callers one shared implementation.
 */
package app.apm;

import com.zaltatro.common.apm.auto.ApmInterface;
import com.zaltatro.common.apm.auto.Apm1Reporter;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 埋点上报的抽象父类
 *
 */
public abstract class ApmReporter implements ApmInterface {

    /**
     * When SwordSwitches.switches2 is set and the proxy reports the call supported, its result is
     * returned; otherwise the instance comes from Apm1Reporter.getInstance().
     */
    public static ApmReporter getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 186534725875734L);
            if (result.isSupported) {
                return (ApmReporter) result.result;
            }
        }
        return Apm1Reporter.getInstance();
    }

    public abstract void endEvent(String event);

    public abstract String getEventValue(String key);

    public abstract void logEvent(String event, String zoneName);

    public abstract void logEventDetail(String event, String zoneName, String labelExtra);
}
