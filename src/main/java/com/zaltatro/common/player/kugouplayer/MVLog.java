/*
 * Measures elapsed wall-clock time between named points for debug logging. start records the
 * current time under a name in a lazily created shared map. end and endAndGetCost remove that
 * entry and compute the interval, so each start pairs with one end. start records only while
 * DebugLog.loggingActive is on, and ending a name with no entry logs nothing and yields zero. Each
 * method first lets SwordProxy handle the call when SwordSwitches.switches2 is set.
 */
package com.zaltatro.common.player.kugouplayer;

import android.util.ArrayMap;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Collections;
import java.util.Map;

public class MVLog {
    private static final String TAG = "MVLog";
    /**
     * Created on the first start call made while logging is active, using double-checked locking;
     * until then it is null, which end and endAndGetCost check for. synchronizedMap serializes
     * puts and removes from different threads.
     */
    private static Map<String, Long> sMap;

    public static void start(String point) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(point, null, 124695785826832L);
            if (swordResult.isSupported) {
                return;
            }
        }

        if (!DebugLog.loggingActive) return;

        if (sMap == null) {
            synchronized (MVLog.class) {
                if (sMap == null) {
                    sMap = Collections.synchronizedMap(new ArrayMap<String, Long>());
                }
            }
        }
        // Starting the same name again overwrites its earlier time, so the interval counts from
        // the latest start.
        sMap.put(point, System.currentTimeMillis());
        DebugLog.logDebugWithPrefix(TAG, String.format("start %s", point));
    }

    public static void end(String point) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(point, null, 124700080794129L);
            if (swordResult.isSupported) {
                return;
            }
        }

        end(point, "");
    }

    /**
     * The entry is removed and logged only while logging is active; otherwise this call leaves the
     * map unchanged.
     */
    public static void end(String point, String desc) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(point, desc, null, 124704375761426L);
            if (swordResult.isSupported) {
                return;
            }
        }

        if (DebugLog.loggingActive) {
            Long start = null;
            if (sMap != null) {
                start = sMap.remove(point);
            }
            if (start != null) {
                long interval = System.currentTimeMillis() - start;
                DebugLog.logDebugWithPrefix(TAG, String.format("end %s, cost %sms %s", point, interval, desc));
            }
        }
    }

    public static long endAndGetCost(String point) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(point, null, 124708670728723L);
            if (swordResult.isSupported) {
                return (Long) swordResult.result;
            }
        }

        // Example: a start at 1000 ms and this call at 1250 ms returns 250; with no matching start
        // it returns 0. Unlike end, this removes the entry even when logging is off.
        long interval = 0;
        Long start = null;
        if (sMap != null) {
            start = sMap.remove(point);
        }
        if (start != null) {
            interval = System.currentTimeMillis() - start;
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(TAG, String.format("end %s, cost %sms", point, interval));
            }
        }
        return interval;
    }
}
