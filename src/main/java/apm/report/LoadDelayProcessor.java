/*
 * Fills three durations from the config's long map after copying all string-map entries into data.
 * "datetime" is end minus start, "loadtime" comes from the loadtime pair and "delay" from the
 * delay pair.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import mapping2.MappingConfig;

import java.util.Map;

/**
 * 延迟加载
 * datetime: end - start
 * loadtime: loadtime_end - loadtime_start，缺失记为 0
 * delay: delay_end - delay_start，缺失记为 0
 */
public class LoadDelayProcessor extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> data) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, data, this, 186100934172689L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }

        // "start" and "end" are required, because unboxing a missing one throws before any field
        // is written.
        long tStart = config.getLongMap().get("start");
        long tEnd = config.getLongMap().get("end");
        // The string entries go in first, so the three computed keys written after them win on a
        // clash.
        data.putAll(config.getStringMap());
        data.put("datetime", (tEnd - tStart) + "");
        // Each bound of the optional pairs defaults to 0 on its own, and the other bound is not
        // zeroed. For example, loadtime_start 100 with no loadtime_end gives "-100".
        long startTime = (config.getLongMap().get("loadtime_start")!=null ? config.getLongMap().get("loadtime_start") : 0);
        long endTime = (config.getLongMap().get("loadtime_end")!=null ? config.getLongMap().get("loadtime_end") : 0);
        data.put("loadtime", (endTime - startTime) + "");
        startTime = (config.getLongMap().get("delay_start")!=null ? config.getLongMap().get("delay_start") : 0);
        endTime = (config.getLongMap().get("delay_end")!=null ? config.getLongMap().get("delay_end") : 0);
        data.put("delay", (endTime - startTime) + "");

        return data;

    }
}
