/*
 * Writes end minus start as "datetime" and then merges the config's string map into data.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import mapping2.MappingConfig;

import java.util.Map;

/**
 * 时长，并拷贝扩展字段
 */
public class TimingMapProcessor extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> data) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, data, this, 185980675086357L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }

        // "start" and "end" are unboxed, so both must be present.
        Map<String, String> logMap = config.getStringMap();
        long start = config.getLongMap().get("start");
        long end = config.getLongMap().get("end");

        // "datetime" goes in before the merge, so a string entry keyed "datetime" replaces the
        // computed value. Without one, start 120 and end 180 give "60".
        data.put("datetime", String.valueOf(end - start));
        data.putAll(logMap);

        return data;
    }
}
