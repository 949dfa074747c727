/*
 * Reports "loadtime" as end minus start, and "datetime" as the ratio of the string-map "delay"
 * value to that load time, as a float string.
 */
package apm.report;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import mapping2.MappingConfig;

import java.util.Map;

/**
 * delay 占总加载时间（end - start）的比值
 */
public class LoadRatioProcessor extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> data) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, data, this, 186126703976471L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }

        // "start" and "end" must be present, because they are unboxed to primitives.
        long tStart = config.getLongMap().get("start");
        long tEnd = config.getLongMap().get("end");
        long loadTime = tEnd - tStart;
        data.putAll(config.getStringMap());
        data.put("loadtime", loadTime + "");
        float ratio;
        // A load time of zero or less gives ratio 0, which avoids dividing by zero. For example,
        // delay "300" over load time 1200 gives "0.25", while an empty delay gives "0.0".
        if (loadTime > 0) {
            String delay = config.getStringMap().get("delay");
            if (!TextUtils.isEmpty(delay)) {
                // "delay" must parse as a long; any other text throws NumberFormatException out of
                // translate.
                ratio = Long.parseLong(delay) * 1.0f / loadTime;
            } else {
                ratio = 0L;
            }
        } else {
            ratio = 0L;
        }
        data.put("datetime", String.valueOf(ratio));

        return data;

    }
}
