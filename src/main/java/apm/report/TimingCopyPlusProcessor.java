/*
 * Puts all string-map entries of the config into data and then the duration end minus start as
 * "datetime".
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import mapping2.MappingConfig;

import java.util.Map;

/**
 * 时间拷贝方式
 */
public class TimingCopyPlusProcessor extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> data) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, data, this, 186229783193111L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }

        // Both timestamps are unboxed, so the long map must contain "start" and "end".
        long start = config.getLongMap().get("start");
        long end = config.getLongMap().get("end");
        // Because the copy runs first, "datetime" is always the computed gap; for example, start 1
        // and end 101 give "100".
        data.putAll(config.getStringMap());
        data.put("datetime", (end - start) + "");

        return data;

    }
}
