/*
 * Sets fixed error fields and derives position and fs from hook-failure flags in the config's
 * string map; a flag counts only when it equals "false". The defaults are position 10 and fs 100.
 * A false FILE_IS_EXIT overrides position to 04 at the end.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.Map;

public class HookErrorReport extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 186156768748054L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        result.put("state", "0");
        result.put("te", "E4");
        result.put("position", "10");
        result.put("fs", "100");
        // Dex and resource flags both false give 03; resource alone gives 01, with fs refined by
        // the first and second attempt flags; dex alone gives 02. Absent or non-"false" values
        // leave the defaults.
        if ("false".equals(config.getStringMap().get("HookDexErrorAtAll")) && "false".equals(config.getStringMap().get("HookResourceErrorAtAll"))) {
            result.put("position", "03");
        } else if ("false".equals(config.getStringMap().get("HookResourceErrorAtAll"))) {
            result.put("position", "01");
            // Both attempts false give fs 103, only the first gives 101 and only the second gives
            // 102; e.g. first "false" and second "true" give 101.
            if ("false".equals(config.getStringMap().get("HookResourceErrorAtFirst")) && "false".equals(config.getStringMap().get("HookResourceErrorAtSecond"))) {
                result.put("fs", "103");
            } else if ("false".equals(config.getStringMap().get("HookResourceErrorAtFirst"))) {
                result.put("fs", "101");
            } else if ("false".equals(config.getStringMap().get("HookResourceErrorAtSecond"))) {
                result.put("fs", "102");
            }
        } else if ("false".equals(config.getStringMap().get("HookDexErrorAtAll"))) {
            result.put("position", "02");
        }
        // Checked apart from the chain above, so it wins over any position set there.
        if ("false".equals(config.getStringMap().get("FILE_IS_EXIT"))) {
            result.put("position", "04");
        }
        return result;
    }
}
