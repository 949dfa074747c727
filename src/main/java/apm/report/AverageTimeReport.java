/*
 * Reports the mean time per item, (end - start) / count, read from the config's long and string
 * maps, alongside all of the config's string entries.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.Map;

public class AverageTimeReport extends ReportTranslator {
    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 185976380119060L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        // start, end and a count that parses as an int must all be present; a missing long throws
        // on unboxing, and a count of 0 throws on the division.
        long start = config.getLongMap().get("start");
        long end = config.getLongMap().get("end");
        int count = Integer.parseInt(config.getStringMap().get("count"));

        result.putAll(config.getStringMap());
        // Integer division truncates, e.g. start 1000, end 1250 and count 3 give datetime 83; this
        // overwrites any datetime copied from the string map.
        result.put("datetime", "" + (end - start) / count);

        return result;
    }
}
