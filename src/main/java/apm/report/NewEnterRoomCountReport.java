/*
 * Adds datetime = end - start from the config's long map and then merges its string map. When
 * debug logging is on, it logs the merged entries as -key(value) pairs under its tag.
 */
package apm.report;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewEnterRoomCountReport extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 186152473780757L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        Map<String, Long> timeResult = config.getLongMap();
        Map<String, String> dataResult = config.getStringMap();

        long start = timeResult.get("start");
        long end = timeResult.get("end");
        // Written before putAll, so a datetime key in the string map replaces the computed value;
        // e.g. start 1000 and end 1400 yield 400 unless the string map also carries datetime. A
        // missing start or end throws on unboxing.
        result.put("datetime", "" + (end - start));


        result.putAll(dataResult);

        // The debug text covers the whole result map, including entries from earlier steps such as
        // type, e.g. -datetime(400)-type(label), in iteration order; it is built even when debug
        // is off.
        List<Map.Entry<String, String>> l = new ArrayList<>(result.entrySet());

        StringBuilder data = new StringBuilder();
        for (int i=0, size=l.size(); i<size; i++) {
            Map.Entry<String, String> entry = l.get(i);
            data.append('-')
                    .append(entry.getKey())
                    .append('(')
                    .append(entry.getValue())
                    .append(')');
        }

        if (DebugLog.DEBUG) {
            DebugLog.logDebugWithPrefix(TAG, "count,data: " + data);

        }

        return result;
    }

    private static final String TAG = "YSNewEnterRoomCountReport";
}
