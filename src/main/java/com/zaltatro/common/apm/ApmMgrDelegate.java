/*
 * Forwards APM readings to the static ApmStatisticsFacade from a lazily created singleton: string
 * pairs, phase start and end times, totals, averages, events and pass flags. Each public method
 * first offers its arguments to SwordProxy when SwordSwitches.switches2 is non-null, and returns
 * the proxy's result if it reports support; only otherwise does its own body run. The time-taking
 * methods replace a -2 argument with SystemClock.elapsedRealtime(), so callers can stamp "now"
 * without reading the clock. No state is held besides the instance.
 */
package com.zaltatro.common.apm;

import android.os.SystemClock;

import com.zaltatro.framework.service.ipc.iservice.statis.apm.ApmStatisticsFacade;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ApmMgrDelegate implements ApmStatisticsProfile {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile ApmMgrDelegate instance = null;
    private static Object lock = new Object();

    private ApmMgrDelegate() {
    }

    /**
     * The first call builds the instance inside the lock, and the second null check stops two
     * racing threads from each creating one. A supported proxy result replaces the singleton
     * entirely.
     */
    public static ApmMgrDelegate getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 187612762683409L);
            if (proxyResult.isSupported) {
                return (ApmMgrDelegate) proxyResult.result;
            }
        }
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ApmMgrDelegate();
                }
            }
        }
        return instance;
    }

    public void recordKeyValue(ApmDataEnum apmType, String key, String value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(apmType, key, value, this, 187655712356883L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ApmStatisticsFacade.reportStringData(apmType, key, value);
    }

    /**
     * For example, start = -2 when elapsedRealtime is 5000 reports 5000, while 0 or any other
     * negative value is passed on unchanged.
     */
    public void startPhase(ApmDataEnum d, long start) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(d, start, this, 187621352618003L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // -2 means "use the current elapsed realtime"
        ApmStatisticsFacade.reportNumber(d, -2 == start ? SystemClock.elapsedRealtime() : start);
    }

    /**
     * Uses the same -2 substitution as startPhase. AvatarApmManager calls this together with
     * markEnd to close a measurement.
     */
    public void endPhase(ApmDataEnum d, long time) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(d, time, this, 187629942552597L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ApmStatisticsFacade.reportElapsed(d, -2 == time ? SystemClock.elapsedRealtime() : time);
    }

    /**
     * Reads back whatever number the facade holds for this type; a supported proxy result must be
     * a Long, or the cast throws.
     */
    public long getPhaseValue(ApmDataEnum d) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(d, this, 187681482161169L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return ApmStatisticsFacade.getValue(d);
    }

    public void recordEvent(ApmDataEnum d) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(d, this, 187664302291477L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ApmStatisticsFacade.reportEvent(d);
    }

    public void markStart(ApmDataEnum d, long start) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(d, start, this, 187617057650706L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The -2 substitution is applied here too, before the value goes to reportTotal.
        ApmStatisticsFacade.reportTotal(d, -2 == start ? SystemClock.elapsedRealtime() : start);
    }

    public void markEnd(ApmDataEnum d, long time) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(d, time, this, 187625647585300L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Passes the substituted time to reportAverage; AvatarApmManager pairs it with endPhase
        // using the same or a separate time.
        ApmStatisticsFacade.reportAverage(d, -2 == time ? SystemClock.elapsedRealtime() : time);
    }

    public void setFlag(ApmDataEnum d, boolean pass) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(d, pass, this, 187677187193872L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ApmStatisticsFacade.reportFlag(d, pass);
    }

    /**
     * Sap and GiftType declare no members.
     */
    public interface Sap {
    }

    public interface GiftType {
    }
}
