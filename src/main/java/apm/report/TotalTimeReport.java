/*
 * Writes only the total elapsed time, end minus start, under the key held in totalTimeKey; no
 * string entries are copied.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.Map;

/**
 * 总时间监控
 */
public class TotalTimeReport extends ReportTranslator {
    /**
     * Public and not final, so the value it holds when translate runs names the output key.
     */
    public static String totalTimeKey = "TOTLE_TIME";

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 186006444890643L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        long start = config.getLongMap().get("start");
        long end = config.getLongMap().get("end");

        // e.g. start 0 and end 3000 give TOTLE_TIME 3000 with the default key; a missing start or
        // end throws on unboxing.
        result.put(totalTimeKey, "" + (end - start));

        return result;
    }
}
