/*
 * Filters user action labels against an allow-list and keeps the latest accepted one. The
 * allow-list starts with five built-in labels and gains non-empty keywords from ConfigManager2 in
 * the constructor; trackEvent maps an event to its type label and hands it to recordAction. Each
 * accepted action becomes an ActionRecord in latestRecord, stamps the current uptime into
 * GlobalValueStore, and is also stored as pendingRecord only when sampleInterval is non-zero.
 * getInstance creates the singleton with double-checked locking on a volatile field, and every
 * public method first offers the call to SwordProxy.
 */
package com.zaltatro.common.datacollect;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.datacollect.vo.AnalyticsEvent;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;
import user.GlobalValueStore;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录用户行为，只保留允许的行为关键词
 */
public class UserActionCollector {

    /**
     * One accepted action: its label and the wall-clock milliseconds at which it was recorded.
     */
    public static class ActionRecord {
        long timestamp;
        String action;
    }

    private static volatile UserActionCollector instance;

    private Set<String> allowedActions = new HashSet<>();

    /**
     * Read once from config when the class loads and shared by every instance; a value of 0 keeps
     * pendingRecord from being set.
     */
    private static long sampleInterval =
            ConfigManager2.getInstance().getLong(KGConfigKeysBase.collectorActionCollectingTime);

    /**
     * pendingRecord is written only while sampling is on, while latestRecord is written for every
     * accepted action.
     */
    private ActionRecord pendingRecord;
    private ActionRecord latestRecord;

    public static UserActionCollector getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 102297532580361L);
            if (result.isSupported) {
                return (UserActionCollector) result.result;
            }
        }
        if (instance == null) {
            synchronized (UserActionCollector.class) {
                if (instance == null) {
                    instance = new UserActionCollector();
                }
            }
        }
        return instance;
    }

    private UserActionCollector() {
        allowedActions.add("\u70b9\u51fb");
        allowedActions.add("\u89e6\u6478\u6ed1\u52a8");
        allowedActions.add("\u6309\u4e0b\u8fd4\u56de\u952e");
        allowedActions.add("\u957f\u6309\u70b9\u51fb");
        allowedActions.add("\u84dd\u7259\u8fde\u63a5");

        String[] keywords =
                ConfigManager2.getInstance().getStringArray(KGConfigKeysBase.collectorActionCollectingKeywords);
        // A null or empty config array and empty keywords are skipped, leaving only the five
        // built-in labels in that case.
        if (keywords != null && keywords.length > 0) {
            for (String keyword : keywords) {
                if (!TextUtils.isEmpty(keyword)) {
                    if (!allowedActions.contains(keyword)) {
                        allowedActions.add(keyword);
                    }
                }
            }
        }
    }

    public void trackEvent(AnalyticsEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 102301827547658L).isSupported) {
            return;
        }
        // Null events and events without a type are dropped before any filtering.
        if (event == null) return;
        AnalyticsEvent.EventType type = event.getEventType();
        if (type != null) {
            recordAction(type.getLabel());
        }
    }

    public void recordAction(String action) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(action, this, 102306122514955L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Labels must match an allow-list entry exactly; any other label is dropped and logged
        // only while debug logging is active.
        if (!allowedActions.contains(action)) {
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("UserActionCollector", "Action Ignored:" + action);
            }
            return;
        }
        ActionRecord record = new ActionRecord();
        record.action = action;
        record.timestamp = System.currentTimeMillis();

        GlobalValueStore.getInstance().putLong(10148, SystemClock.elapsedRealtime());
        latestRecord = record;

        // With sampling off but verbose special logging on, the interval is raised to 10000, and
        // because the field is static this holds for the rest of the process.
        if (sampleInterval == 0
                && KGLog.loggingActive
                && KGLog.isLoggingSpecialVerboseLevel) {
            sampleInterval = 10000;
        }
        if (sampleInterval == 0) {
            return;
        }
        pendingRecord = record;
    }
}
