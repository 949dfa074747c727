/*
 * Reports elapsed time as datetime = end - start from the config's long map, after copying all
 * string entries.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.Map;

public class DurationReport extends ReportTranslator {
    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 186161063715351L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        long start = config.getLongMap().get("start");
        long end = config.getLongMap().get("end");

        result.putAll(config.getStringMap());
        // Written after putAll, so a datetime in the string map is replaced; e.g. start 500 and
        // end 820 give "320". A missing start or end throws on unboxing.
        result.put("datetime", "" + (end - start));
        return result;
    }
}
