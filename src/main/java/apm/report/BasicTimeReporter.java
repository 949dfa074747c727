/*
 * Turns a mapping config into report fields by copying every string entry into the caller's result
 * map and adding datetime as end minus start. The result map is changed in place and returned.
 * When the proxy switches are set and the proxy supports the call, the proxy's result is returned
 * instead.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.Map;

public class BasicTimeReporter extends ReportTranslator {
    public BasicTimeReporter() {
    }

    @Override
    public Map<String, String> translate(MappingConfig mappingConfig, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(mappingConfig, result, this, 186096639205392L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }
        Map<String, Long> longMap = mappingConfig.getLongMap();
        long startTime = longMap.get("start");
        long endTime = longMap.get("end");
        // String entries go in before datetime, so the computed value replaces any datetime key
        // they carry; e.g. start 1000, end 1250 gives "250".
        result.putAll(mappingConfig.getStringMap());
        result.put("datetime", "" + (endTime - startTime));
        return result;
    }
}
