/*
 * Copies string entries, sets datetime to end minus start, and adds loadtime only when the load
 * interval is positive. A supported proxy call returns its result instead.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.Map;

public class LoadTimeReporter extends ReportTranslator {
    public LoadTimeReporter() {
    }

    @Override
    public Map<String, String> translate(MappingConfig mappingConfig, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(mappingConfig, result, this, 186195423454231L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }
        Map<String, Long> longMap = mappingConfig.getLongMap();
        long startTime = longMap.get("start");
        long endTime = longMap.get("end");
        result.putAll(mappingConfig.getStringMap());
        // Written after the string entries, so datetime replaces any copied datetime.
        result.put("datetime", "" + (endTime - startTime));

        // An absent loadtime_start or loadtime_end counts as 0 instead of failing on unboxing.
        long loadStart = (mappingConfig.getLongMap().get("loadtime_start") != null) ? mappingConfig.getLongMap().get("loadtime_start") : 0;
        long loadEnd = (mappingConfig.getLongMap().get("loadtime_end") != null) ? mappingConfig.getLongMap().get("loadtime_end") : 0;

        long loadTime = loadEnd - loadStart;
        // e.g. loadtime_start 300 and loadtime_end 800 add "500"; equal or reversed bounds add no
        // loadtime key, leaving any copied loadtime value in place.
        if (loadTime > 0) {
            result.put("loadtime", "" + loadTime);
        }
        return result;
    }
}
