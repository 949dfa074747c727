/*
 * Fills the report map with fixed error fields and picks a position code from flags in the
 * config's string map. It starts with state 0, te E4, fs 100 and the config's own position. It
 * then overwrites position from the first of four flags that equals "true", and copies hash when
 * it is non-empty.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.Map;

public class ApmPositionReport extends ReportTranslator {
    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> result) {
        // When the proxy switch is set and the proxy marks this call as supported, its result is
        // returned and none of the fields below are written.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 186173948617746L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        result.put("state", "0");
        result.put("te", "E4");
        result.put("position", config.getStringMap().get("position"));
        result.put("fs", "100");
        // The checks stop at the first match, so with both APM_KEY_DOWNLOAD_ERROR and
        // APM_KEY_USE_ERROR set to "true", position is 03. If none match, position keeps the
        // copied value, which is null when the config has none.
        if ("true".equals((config.getStringMap().get("APM_KEY_DOWNLOAD_ERROR")))) {
            result.put("position", "03");
        } else if ("true".equals((config.getStringMap().get("APM_KEY_USE_ERROR")))) {
            result.put("position", "01");
        } else if ("true".equals((config.getStringMap().get("APM_KEY_DMERGE_ERROR")))) {
            result.put("position", "02");
        } else if ("true".equals((config.getStringMap().get("APM_KEY_ROCKBACK")))) {
            result.put("position", "04");
        }
        String strHash = config.getStringMap().get("hash");
        if (strHash != null && strHash.length() > 0)
            result.put("hash", strHash);

        return result;
    }
}
