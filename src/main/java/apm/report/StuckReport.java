/*
 * Merges the config's string map into the report map and, when debug logging is on, logs the
 * merged entries as -key(value) pairs under its tag. No field is computed or removed.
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

public class StuckReport extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 186010739857940L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        config.getLongMap();

        result.putAll(config.getStringMap());

        // A snapshot of every entry now in result, including ones from earlier steps such as type;
        // e.g. {type=x, cost=5} logs as -type(x)-cost(5) in iteration order. The string is built
        // whether or not debug is on.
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
            DebugLog.logDebugWithPrefix(TAG, "stuck,data: " + data);
        }

        return result;
    }

    private static final String TAG = "YSEnterRoomStuckReport";
}
