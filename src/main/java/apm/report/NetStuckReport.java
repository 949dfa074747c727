/*
 * Copies the config's string map into the report map and, when debug logging is on, logs every
 * entry of the merged map as -key(value) pairs under its tag. The map is returned with no other
 * changes.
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

public class NetStuckReport extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 186118114041877L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        result.putAll(config.getStringMap());

        // The text is built from a snapshot of all entries in result, including keys such as type
        // put by earlier steps; e.g. {a=1, b=2} becomes -a(1)-b(2) in the map's iteration order.
        // It is built even when debug logging is off.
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
            DebugLog.logDebugWithPrefix(TAG, "net_stuck,data: " + data);
        }

        return result;
    }

    private static final String TAG = "YSRoomNetStuckReport";
}
