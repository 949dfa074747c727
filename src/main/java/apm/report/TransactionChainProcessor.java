/*
 * Builds a "transaction" chain string from every timestamp in the config's long map. Entries are
 * sorted by value, ascending, and joined as the first key followed by "-key(gap)" for each later
 * entry, where the gap is measured from the previous timestamp. It also copies the string map when
 * present and writes end minus start as "datetime". "start" and "end" take part in the chain like
 * any other long entry. When logcat logging is on, the chain and the duration are logged.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import com.zaltatro.common.utils.DebugLog;
import mapping2.MappingConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 事务链
 *
 */
public class TransactionChainProcessor extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> data) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, data, this, 186208308356626L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }

        Map<String, Long> longs = config.getLongMap();
        // "start" and "end" are required; the string map may be null, and is then skipped.
        long start = longs.get("start");
        long end = longs.get("end");
        if (config.getStringMap() != null){
            data.putAll(config.getStringMap());
        }
        data.put("datetime", (end - start) + "");


        // Sorting a copy of the entries leaves the config's long map untouched.
        List<Map.Entry<String, Long>> transaction = new ArrayList<>(longs.entrySet());
        Collections.sort(transaction, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2) {

                // The comparator has its own SwordProxy hook; when that hook reports isSupported,
                // its result decides the order.
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(o1, o2, this, 186169653650449L);
                    if (proxyResult.isSupported) {
                        return (int) proxyResult.result;
                    }
                }

                // Smaller timestamps sort first, and Collections.sort is stable, so entries with
                // equal values keep the long map's iteration order.
                return (int) (o1.getValue() - o2.getValue());
            }
        });


        StringBuilder sb = new StringBuilder();
        // Example: start 0, a 30 and end 100 give "start-a(30)-end(70)". The list is never empty
        // here, because start and end were already read from the map.
        for (int i = 0, size = transaction.size(); i < size; i++) {
            Map.Entry<String, Long> node = transaction.get(i);
            if (i == 0) {
                // Append the first node directly
                sb.append(node.getKey());
            } else {
                Map.Entry<String, Long> nodePrevious = transaction.get(i - 1);
                sb.append('-');
                sb.append(node.getKey());
                sb.append('(');
                sb.append(node.getValue() - nodePrevious.getValue());
                sb.append(')');
            }
        }
        // "transaction" is written after the string-map copy, so it replaces any string entry with
        // that key.
        data.put("transaction", sb.toString());

        if (DebugLog.isLogcatEnabled()){
            DebugLog.logDebugWithPrefix("YSEnterRoomTracker", "datetime: " + sb.toString());
            DebugLog.logDebugWithPrefix("YSEnterRoomTracker", "datetime: " + data.get("datetime"));
        }

        return data;
    }
}
