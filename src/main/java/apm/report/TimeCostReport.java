/*
 * Reports end minus start from the config's long map as datetime, after copying every string
 * entry.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.Map;

public class TimeCostReport extends ReportTranslator {
    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 186122409009174L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        long start = config.getLongMap().get("start");
        long end = config.getLongMap().get("end");

        result.putAll(config.getStringMap());
        // Set after putAll, so it wins over a datetime in the string map; e.g. start 2000 and end
        // 2600 give 600. Both keys must be present, or unboxing throws.
        result.put("datetime", "" + (end - start));

        return result;
    }
}
