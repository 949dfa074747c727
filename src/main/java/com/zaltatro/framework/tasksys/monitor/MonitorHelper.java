/*
 * Evaluates a grouped condition against values from a caller-supplied lookup. matchGroup walks the
 * group's buckets in order and returns the result of the first bucket that matchMap accepts.
 * Buckets are therefore alternatives, while every key inside one bucket must pass. The returned
 * pair holds whether a bucket matched and the count to record, which is read from an accumulate
 * key or defaults to 1.
 */
package com.zaltatro.framework.tasksys.monitor;

import android.util.Pair;

import cache.GroupedMap;
import cache.Record;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.tasksys.TaskConditionMatcher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MonitorHelper {

    /**
     * Example: for a bucket {type: a condition, n: accumulate}, if matchCondition accepts the
     * looked-up type and n is "3", the result is (true, 3); if type is rejected, the result is
     * (false, 0). A null or empty bucket never matches. With several accumulate keys, the one
     * visited last in HashMap order sets the value.
     */
    public static Pair<Boolean, Integer> matchMap(HashMap<String, Record> map, MatchInterface matchInterface) {
        Pair<Boolean, Integer> result = new Pair<>(false, 0);
        if (map == null || map.size() == 0) {
            return result;
        }
        Set<String> objects = map.keySet();
        Iterator<String> iterator = objects.iterator();
        int value = 1;
        String key;
        Record record;
        String label;
        String valuetype;
        String valueString;
        while (iterator.hasNext()) {
            key = iterator.next();
            if (key == null) {
                continue;
            }
            record = map.get(key);
            label = record.getLabel();
            valuetype = record.getValue();
            valueString = matchInterface.getValue(key);
            //特殊处理“accumulate”
            if ("accumulate".equalsIgnoreCase(valuetype)) {
                try {
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfoWithTag("dev-log", "targetValue:" + valueString);
                    }
                    value = Integer.valueOf(valueString);
                } catch (Exception e) {
                    if (DebugLog.loggingActive) {
                        DebugLog.logErrorWithTag("dev-log", "累计值不是数字：" + e.toString());
                    }
                    // a non-numeric accumulated value falls back to 1 and matching goes on
                    value = 1;
                }
            } else if (!TaskConditionMatcher.matchCondition(valueString, key, label, valuetype)) {
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("dev-log", "key:" + key + " matchValue:" + label + " 不匹配");
                }
                return result;
            }
        }
        return new Pair<>(true, value);
    }

    public static Pair<Boolean, Integer> matchGroup(GroupedMap groupedMap, MatchInterface matchInterface) {
        Pair<Boolean, Integer> result = new Pair<>(false, 0);
        if (groupedMap == null) {
            return result;
        }
        if (matchInterface == null || !matchInterface.isAvailable()) {
            return result;
        }
        HashMap<String, Record>[] buckets = groupedMap.getBuckets();
        if (buckets == null || buckets.length == 0) {
            return result;
        }
        int bucketsLength = buckets.length;
        // Buckets are tried in array order and the first match wins, so later buckets are not
        // evaluated.
        for (int i = 0; i < bucketsLength; i++) {
            Pair<Boolean, Integer> pair = matchMap(buckets[i], matchInterface);
            if (pair.first) {
                return pair;
            }
        }
        return result;
    }

    /**
     * Source of event values: when isAvailable is false, matchGroup fails without reading any key;
     * getValue returns the event value for a condition key.
     */
    public interface MatchInterface {

        boolean isAvailable();

        String getValue(String key);

    }

}
