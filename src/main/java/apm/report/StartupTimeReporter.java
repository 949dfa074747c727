/*
 * Computes startup metrics: total time from start to end, a reboot flag, the version code, and two
 * summed intervals built from timestamps in the long map. translate calls the helpers. Each helper
 * builds a list of start plus the timestamps whose keys share a prefix, sorts it with sortList and
 * sums the adjacent gaps. Apart from version_code, no string entries are copied. Each method first
 * defers to the proxy when it is set and supports the call.
 */
package apm.report;

import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.zaltatro.common.utils.DebugLog;
import mapping2.MappingConfig;

import java.util.ArrayList;
import java.util.Map;

public class StartupTimeReporter extends ReportTranslator {
    /**
     * Output keys written by translate.
     */
    final String sumTimeKey = "sum_time";
    final String onlineTimeKey = "online_time";
    final String versionCodeKey = "versionCode";
    final String rebootKey = "isReBoot";
    final String hasNetTimeKey = "has_net_time";

    public StartupTimeReporter() {
    }

    @Override
    public Map<String, String> translate(MappingConfig mappingConfig, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(mappingConfig, result, this, 186015034825237L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }
        Map<String, Long> longMap = mappingConfig.getLongMap();
        Map<String, String> stringMap = mappingConfig.getStringMap();
        long startTime = longMap.get("start");
        long endTime = longMap.get("end");
        // e.g. start 1000, end 3500 gives sum_time "2500".
        result.put(sumTimeKey, "" + (endTime - startTime));
        result.put(rebootKey, "" + isReboot(stringMap));
        // version_code from the string map is passed through under versionCode.
        result.put(versionCodeKey, stringMap.get("version_code"));
        result.put(onlineTimeKey, "" + getOnlineTime(longMap));
        result.put(hasNetTimeKey, "" + getNetworkTime(longMap));
        return result;
    }

    private long getNetworkTime(Map<String, Long> map) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(map, this, 186023624759831L);
            if (proxyOneArg.isSupported) {
                return (Long) proxyOneArg.result;
            }
        }

        ArrayList<Long> time_list = new ArrayList<>();
        long startTime = map.get("start");
        // start seeds the list, so the first gap is measured from start; keys beginning with
        // network_state then add their timestamps.
        time_list.add(startTime);
        for (Map.Entry<String, Long> entry : map.entrySet()) {
            if (entry.getKey().startsWith("network_state")) {
                time_list.add(entry.getValue());
            }
        }
        sortList(time_list);
        long sum = 0;
        // Summing adjacent gaps of a sorted list telescopes to the latest timestamp minus the
        // earliest; e.g. start 100 with network_state values 300 and 250 sorts to 100, 250, 300
        // and gives 200.
        for (int i = 0; i < time_list.size() - 1; i++) {
            sum += time_list.get(i + 1) - time_list.get(i);
        }
        return sum;
    }

    private long getOnlineTime(Map<String, Long> map) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(
                    map, this, 186019329792534L);
            if (proxyOneArg.isSupported) {
                return (Long) proxyOneArg.result;
            }
        }

        ArrayList<Long> time_list = new ArrayList<>();
        long startTime = map.get("start");
        time_list.add(startTime);
        for (Map.Entry<String, Long> entry : map.entrySet()) {
            // Same scheme with keys starting with checkTime. end is read below only for logging
            // and does not enter the sum.
            if (entry.getKey().startsWith("checkTime")) {
                time_list.add(entry.getValue());
            }
        }
        // The list is logged under the autoapm tag both before and after sorting.
        Log.d("autoapm", "排序前 ");
        printSortedList(time_list);
        sortList(time_list);
        Log.d("autoapm", "排序后 ");
        printSortedList(time_list);
        long sum = 0;
        long startTime2 = map.get("start");
        long endTime = map.get("end");
        Log.d("autoapm", "startTime: " + startTime2);
        Log.d("autoapm", "endTime: " + endTime);
        Log.d("autoapm", "endTime-startTime: " + (endTime - startTime2));

        for (int i = 0; i < time_list.size() - 1; i++) {
            Log.d("autoapm", "getOnlineTime: " + (time_list.get(i + 1) - time_list.get(i)));
            sum = sum + time_list.get(i + 1) - time_list.get(i);
        }
        return sum;
    }

    private int isReboot(Map<String, String> stringMap) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(
                    stringMap, this, 186036509662226L);
            if (proxyOneArg.isSupported) {
                return (Integer) proxyOneArg.result;
            }
        }

        // Both values are read as text. If either is missing or non-numeric, parseLong throws, the
        // error is reported and logged, and 0 is returned. e.g. at_start "5000" and at_end "3000"
        // give 1.
        String phone_start_time_at_start = stringMap.get("phone_start_time_at_start");
        String phone_start_time_at_end = stringMap.get("phone_start_time_at_end");
        try {
            // 开始时间比结束时间晚，则代表重启
            if (Long.parseLong(phone_start_time_at_start) > Long.parseLong(phone_start_time_at_end)) {
                return 1;
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
            Log.d("autoapm", "isReboot: " + e.getLocalizedMessage());
        }
        return 0;
    }

    /**
     * 打印列表
     *
     * @param list List
     */
    private void printSortedList(ArrayList<Long> list) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(
                list, this, 186027919727632L).isSupported) {
            return;
        }

        for (Long l : list) {
            Log.d("autoapm", "排序: " + l);
        }
    }

    /**
     * 排序 入参数 List
     *
     * @param list List
     */
    private void sortList(ArrayList<Long> list) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(
                list, this, 186032214694929L).isSupported) {
            return;
        }

        // Bubble sort, ascending and in place; after pass i the last i+1 elements are in their
        // final positions.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.size() - i - 1; j++) {
                if (list.get(j) > list.get(j + 1)) {
                    Long min = list.get(j);
                    list.set(j, list.get(j + 1));
                    list.set(j + 1, min);
                }
            }
        }
    }
}
