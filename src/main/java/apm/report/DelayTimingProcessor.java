/*
 * Computes "delay_end" minus "delay_start" as "datetime", then copies all entries of the config's
 * string map into the data map, which is returned.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import com.zaltatro.common.utils.DebugLog;
import mapping2.MappingConfig;

import java.util.Map;

public class DelayTimingProcessor extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> data) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, data, this, 186075164368403L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }

        Map<String, Long> longMap = config.getLongMap();
        Map<String, String> scr = config.getStringMap();
        try {
            // An absent timestamp reads as 0, and when either end is 0 both are zeroed. So start
            // 2000 with end missing yields "0" rather than "-2000".
            long delayStart = (longMap.get("delay_start") != null ?
                    longMap.get("delay_start") : 0);
            long delayEnd = (longMap.get("delay_end") != null ?
                    longMap.get("delay_end") : 0);

            // 任一时间点缺失时时长记为 0
            if (delayStart == 0 || delayEnd == 0) {
                delayStart = 0;
                delayEnd = 0;
            }
            data.put("datetime", delayEnd - delayStart + "");
        } catch (Exception ex) {
            // If reading the long map throws, for example because it is null, "datetime" falls
            // back to "0" and the exception is reported.
            data.put("datetime", "0");
            DebugLog.reportError(ex);
        }

        // The copy follows the "datetime" write, so a string entry with that key overrides the
        // computed duration.
        data.putAll(scr);
        return data;
    }
}
