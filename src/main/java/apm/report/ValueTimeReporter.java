/*
 * Sets datetime to end minus start, then copies all string entries into the result. A supported
 * proxy call returns its result instead.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.Map;

public class ValueTimeReporter extends ReportTranslator {
    public ValueTimeReporter() {
    }

    @Override
    public Map<String, String> translate(MappingConfig mappingConfig, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(mappingConfig, result, this, 186148178813460L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }
        Map<String, Long> longMap = mappingConfig.getLongMap();
        long startTime = longMap.get("start");
        long endTime = longMap.get("end");
        result.put("datetime", String.valueOf(endTime - startTime));
        // Runs after datetime, so a string entry named datetime overrides the computed value; e.g.
        // start 20, end 70 gives "50" otherwise.
        result.putAll(mappingConfig.getStringMap());
        return result;
    }
}
