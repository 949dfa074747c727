/*
 * Reports two intervals: delay from start and end, and datetime from delay_start and delay_end. It
 * then copies all string entries last, so any delay or datetime key in the string map overrides
 * the computed values. A supported proxy call returns its own result instead.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.zaltatro.common.utils.DebugLog;
import mapping2.MappingConfig;

import java.util.Map;

public class LiveDelayReporter extends ReportTranslator {
    public LiveDelayReporter() {

    }

    @Override
    public Map<String, String> translate(MappingConfig mappingConfig, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(mappingConfig, result, this, 186221193258517L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }
        Map<String, Long> longMap = mappingConfig.getLongMap();
        Map<String, String> stringMap = mappingConfig.getStringMap();
        long startTime = longMap.get("start");
        long endTime = longMap.get("end");
        result.put("delay", "" + (endTime - startTime));

        try {
            long loadStart;
            if (longMap.get("delay_start") != null)
                loadStart = longMap.get("delay_start");
            else
                loadStart = 0;

            long loadEnd = 0;

            if (longMap.get("delay_end") != null)
                loadEnd = longMap.get("delay_end");

            // If either bound is missing or zero, both are zeroed, so datetime is "0". e.g.
            // delay_start 0 with delay_end 5000 gives "0", while 2000 and 5000 give "3000".
            if (loadStart == 0 || loadEnd == 0) {
                loadStart = 0;
                loadEnd = 0;
            }

            // Logs the interval only when debug logging is enabled and the label is 40118.
            if (DebugLog.isDebugEnabled() && "40118".equals(mappingConfig.getLabel())) {
                String msg = mappingConfig.getLabel() + "-live delay time:" + (loadEnd - loadStart) + " startDelayTime:" + loadStart + " endDelayTime:" + loadEnd;
                DebugLog.logDebugWithPrefix("KuqunLiveDelayApm", msg);
            }

            result.put("datetime", "" + (loadEnd - loadStart));
        } catch (Exception e) {
            // Any exception in the block falls back to datetime "0" and is reported rather than
            // rethrown.
            result.put("datetime", "0");
            DebugLog.reportError(e);
        }
        result.putAll(stringMap);
        return result;
    }
}
