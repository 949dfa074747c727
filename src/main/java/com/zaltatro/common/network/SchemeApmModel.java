/*
 * Counts scheme events that arrive through the SchemeJsonChecker callback and now and then sends
 * the totals to ApmReporter under event id 49020. The singleton's constructor registers that
 * callback. Ad, state and tab events raise per-scheme counters in three maps, while summary events
 * raise eventCount and call flush once it passes 20. flush reports about one call in 1000, or
 * every call when KGLog debug is enabled. When it reports, it posts a report task and then a reset
 * task. All counter reads and writes happen inside Runnables posted to the scheduler field, never
 * on the caller's thread. When SwordSwitches.switches2 is set and SwordProxy reports the call as
 * supported, each method returns early or hands back the proxy's result instead of running its
 * body.
 */
package com.zaltatro.common.network;

import app.apm.ApmReporter;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SchemeApmModel {
    /**
     * Written once under the class lock in getInstance. It is volatile so that the unlocked first
     * null check sees a fully built instance.
     */
    static volatile SchemeApmModel instance;
    SecureRandom random = new SecureRandom();
    WorkScheduler scheduler = new WorkScheduler("SchemeApm");

    /**
     * Number of summary events since the last reset; it changes only inside scheduler tasks.
     */
    int eventCount;
    /**
     * Per-scheme counters keyed by the scheme string, each starting at 1 the first time a scheme
     * is seen. reportCounts reads stateCounts and tabCounts only for schemes that are already in
     * adCounts.
     */
    HashMap<String, Integer> adCounts = new HashMap<String, Integer>();
    HashMap<String, Integer> stateCounts = new HashMap<String, Integer>();
    HashMap<String, Integer> tabCounts = new HashMap<String, Integer>();

    private SchemeApmModel() {
        // The callback is set only when getInstance first builds the instance, so no events are
        // counted before that first call.
        SchemeJsonChecker.getInstance().setCallback(new SchemeApmCallBack() {
            @Override
            public void onSummaryEvent(String scheme) {
                if (SwordSwitches.switches2 != null &&
                        SwordProxy.proxy1Arg(scheme, this, 109345572482066L).isSupported) {
                    return;
                }
                // Summary events feed the flush threshold instead of a per-scheme map.
                onEvent(scheme);
            }

            @Override
            public void onAdEvent(String scheme) {
                if (SwordSwitches.switches2 != null &&
                        SwordProxy.proxy1Arg(scheme, this, 109349867449363L).isSupported) {
                    return;
                }
                incrementCount(adCounts, scheme);
            }

            @Override
            public void onStateEvent(String scheme) {
                if (SwordSwitches.switches2 != null &&
                        SwordProxy.proxy1Arg(scheme, this, 109354162416660L).isSupported) {
                    return;
                }
                incrementCount(stateCounts, scheme);
            }

            @Override
            public void onTabEvent(String scheme) {
                if (SwordSwitches.switches2 != null &&
                        SwordProxy.proxy1Arg(scheme, this, 109358457383957L).isSupported) {
                    return;
                }
                incrementCount(tabCounts, scheme);
            }
        });
    }

    /**
     * The read-modify-write runs inside a posted task, like every other counter access. Example:
     * two ad events for scheme s leave adCounts holding s→2. A null scheme gets its own counter,
     * because HashMap allows a null key.
     */
    private void incrementCount(final HashMap<String, Integer> counts, final String key) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy2Arg(counts, key, this, 109517371176466L).isSupported) {
            return;
        }
        scheduler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Integer count = counts.get(key);
                    if (count == null) {
                        counts.put(key, 1);
                    } else {
                        counts.put(key, count + 1);
                    }
                } catch (Exception e) {
                    // Failures go to KGLog instead of escaping the scheduler task.
                    KGLog.reportError(e);
                }
            }
        });
    }

    private void onEvent(final String scheme) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy1Arg(scheme, this, 109521666143763L).isSupported) {
            return;
        }
        scheduler.post(new Runnable() {
            @Override
            public void run() {
                //超过20条时上报一次。
                if (++eventCount > 20) {
                    // eventCount goes back to zero only after a flush that actually reports. Until
                    // then, every summary event after the 20th calls flush again: events 21, 22,
                    // 23 and so on each get another 1-in-1000 chance.
                    flush();
                }
            }
        });
    }

    /**
     * Clears every counter in a posted task. It is called only from flush after a call that
     * reports, so flushes that don't report keep the counts growing.
     */
    private void resetCounts() {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy0Arg(this, 109525961111060L).isSupported) {
            return;
        }
        scheduler.post(new Runnable() {
            @Override
            public void run() {
                eventCount = 0;
                adCounts.clear();
                stateCounts.clear();
                tabCounts.clear();
            }
        });
    }

    /**
     * Double-checked lazy singleton; the first call also registers the SchemeJsonChecker callback
     * through the constructor.
     */
    public static SchemeApmModel getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 109513076209169L);
            if (proxyResult.isSupported) {
                return (SchemeApmModel) proxyResult.result;
            }
        }
        if (instance == null) {
            synchronized (SchemeApmModel.class) {
                if (instance == null) {
                    instance = new SchemeApmModel();
                }
            }
        }
        return instance;
    }

    private boolean shouldReport() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 109530256078357L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // nextInt(1000) is uniform over 0 to 999, so matching 1 gives a 1-in-1000 chance per call.
        // Debug logging makes every flush report.
        return (random.nextInt(1000) == 1) || KGLog.isDebugEnabled();
    }

    /**
     * Runs only inside the task that flush posts. It sends one 49020 event for each scheme in
     * adCounts, plus one summary event.
     */
    private void reportCounts() {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy0Arg(this, 109538846012951L).isSupported) {
            return;
        }
        // A scheme that appears only in stateCounts or tabCounts is never sent, because the loop
        // walks adCounts.
        Iterator<Map.Entry<String, Integer>> iterator = adCounts.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            ApmReporter.getInstance().getEventValue("49020");
            // Example: adCounts {x=3}, stateCounts {x=1} and an empty tabCounts give one event
            // with state2=x, ad_ind=3 and state1=1, and no tab field.
            ApmReporter.getInstance().logEventDetail("49020", "state2", entry.getKey());
            ApmReporter.getInstance().logEventDetail("49020", "ad_ind", entry.getValue() + "");
            if (entry.getKey() != null && stateCounts.get(entry.getKey()) != null) {
                ApmReporter.getInstance().logEventDetail("49020", "state1", stateCounts.get(entry.getKey()) + "");
            }
            if (entry.getKey() != null && tabCounts.get(entry.getKey()) != null) {
                ApmReporter.getInstance().logEventDetail("49020", "tab", tabCounts.get(entry.getKey()) + "");
            }
            ApmReporter.getInstance().endEvent("49020");
        }

        // The summary count goes out as its own event carrying only the sbr field, and is skipped
        // when zero. For example, sbr=21 is sent after the 21st summary event triggered the flush.
        if (eventCount > 0) {
            ApmReporter.getInstance().getEventValue("49020");
            ApmReporter.getInstance().logEventDetail("49020", "sbr", eventCount + "");
            ApmReporter.getInstance().endEvent("49020");
        }
    }

    public void flush() {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy0Arg(this, 109534551045654L).isSupported) {
            return;
        }
        // Calls that don't report return here without resetting, so the counts keep growing until
        // a later call reports.
        if (!shouldReport()) return;
        scheduler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    reportCounts();
                } catch (Exception e) {
                    KGLog.reportError(e);
                }
            }
        });
        // Called after the report task is posted, so the clearing task is submitted second;
        // reportCounts reads the maps inside its own task, not here.
        resetCounts();
    }

    /**
     * Implemented by the anonymous class in the constructor and passed to
     * SchemeJsonChecker.setCallback; each method receives the scheme string of one event.
     */
    public interface SchemeApmCallBack {
        void onAdEvent(String scheme);

        void onStateEvent(String scheme);

        void onSummaryEvent(String scheme);

        void onTabEvent(String scheme);
    }
}
