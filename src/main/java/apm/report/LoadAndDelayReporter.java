/*
 * Adds three intervals to the result: datetime from start and end, loadtime from loadtime_start
 * and loadtime_end, and delay from delay_start and delay_end. String entries are copied last and
 * overwrite any of those keys. Each optional pair sits in its own try block, so a failure in one
 * still leaves the other computed. A supported proxy call replaces the whole body.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.zaltatro.common.utils.DebugLog;
import mapping2.MappingConfig;

import java.util.Map;

public class LoadAndDelayReporter extends ReportTranslator {
    public LoadAndDelayReporter() {
    }

    @Override
    public Map<String, String> translate(MappingConfig mappingConfig, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(mappingConfig, result, this, 186040804629523L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }
        Map<String, Long> longMap = mappingConfig.getLongMap();
        Map<String, String> stringMap = mappingConfig.getStringMap();
        long startTime = longMap.get("start");
        long endTime = longMap.get("end");
        result.put("datetime", "" + (endTime - startTime));

        try {
            long loadStart;
            if (longMap.get("loadtime_start") != null)
                loadStart = longMap.get("loadtime_start");
            else
                loadStart = 0;

            long loadEnd;
            if (longMap.get("loadtime_end") != null)
                loadEnd = longMap.get("loadtime_end");
            else
                loadEnd = 0;

            // Missing keys default to 0, and a single zero bound zeroes both, so a half-recorded
            // pair reports "0"; e.g. loadtime_start 200 and loadtime_end 900 give "700".
            if (loadStart == 0 || loadEnd == 0) {
                loadStart = 0;
                loadEnd = 0;
            }

            result.put("loadtime", "" + (loadEnd - loadStart));
        } catch (Exception e) {
            // On any exception loadtime falls back to "0" and the error is reported; delay is
            // still computed below.
            result.put("loadtime", "0");
            DebugLog.reportError(e);
        }

        try {
            long delayStart;
            if (longMap.get("delay_start") != null)
                delayStart = longMap.get("delay_start");
            else
                delayStart = 0;

            long delayEnd;
            if (longMap.get("delay_end") != null)
                delayEnd = longMap.get("delay_end");
            else
                delayEnd = 0;

            // Same rule as for loadtime: delay is "0" unless both delay bounds are nonzero.
            if (delayStart == 0 || delayEnd == 0) {
                delayStart = 0;
                delayEnd = 0;
            }

            result.put("delay", "" + (delayEnd - delayStart));
        } catch (Exception e) {
            result.put("delay", "0");
            DebugLog.reportError(e);
        }

        result.putAll(stringMap);
        return result;
    }
}
