/*
 * Reports the gap from "delay_start" to "delay_end" as "datetime", then copies every entry of the
 * config's string map into the data map and returns it.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import com.zaltatro.common.utils.DebugLog;
import mapping2.MappingConfig;

import java.util.Map;

/**
 * delay_start 到 delay_end 的时长，并拷贝扩展字段
 */
public class DelayTimingFallbackProcessor extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> data) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, data, this, 186234078160912L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }

        Map<String, Long> longMap = config.getLongMap();
        Map<String, String> scr = config.getStringMap();
        try {
            // A missing timestamp reads as 0, and a zero at either end forces both to 0. For
            // example, start 0 with end 5000 gives "0", not "5000".
            long delayStart = (longMap.get("delay_start") != null ?
                    longMap.get("delay_start") : 0);
            long delayEnd = (longMap.get("delay_end") != null ?
                    longMap.get("delay_end") : 0);

            // 任一时间点缺失时时长记为 0
            if (delayStart == 0 || delayEnd == 0) {
                delayStart = 0;
                delayEnd = 0;
            }
            data.put("datetime", (delayEnd - delayStart) + "");
        } catch (Exception ex) {
            data.put("datetime", "0");
            DebugLog.reportError(ex);
        }

        // The copy runs last, so a string entry keyed "datetime" replaces the computed gap.
        data.putAll(scr);
        return data;
    }
}
