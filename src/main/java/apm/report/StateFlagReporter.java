/*
 * Copies all string entries into the result, adding datatime, end minus start, only when the
 * string map's state is "1".
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.Map;

public class StateFlagReporter extends ReportTranslator {
    public StateFlagReporter() {
    }

    @Override
    public Map<String, String> translate(MappingConfig mappingConfig, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(mappingConfig, result, this, 186105229139986L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }
        Map<String, Long> longMap = mappingConfig.getLongMap();
        long startTime = longMap.get("start");
        long endTime = longMap.get("end");
        // Any other or missing state omits the interval. e.g. state "1", start 10 and end 40 give
        // datatime "30"; a string entry with that key replaces it, since putAll runs after.
        if ("1".equals(mappingConfig.getStringMap().get("state"))) {
            result.put("datatime", "" + (endTime - startTime));
        }
        result.putAll(mappingConfig.getStringMap());
        return result;
    }
}
