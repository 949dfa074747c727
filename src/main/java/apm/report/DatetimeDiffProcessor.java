/*
 * Copies the config's string entries into params and adds "datetime", the end value minus the
 * start value from the config's long entries, as text. A SwordProxy hook may replace the whole
 * result.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

import mapping2.MappingConfig;

public class DatetimeDiffProcessor extends ReportTranslator {
    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> params) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(config, params, this, 186186833519637L);
            if (result.isSupported) {
                return (Map<String, String>) result.result;
            }
        }
        long start = config.getLongMap().get("start");
        long end = config.getLongMap().get("end");
        params.putAll(config.getStringMap());
        // This is put after putAll, so it overwrites any "datetime" from the string map. Start
        // 1000 and end 1500 give "500".
        params.put("datetime", "" + (end - start));
        return params;
    }
}
