/*
 * Copies every string entry of the config into the report map unchanged; it computes nothing and
 * reads nothing from the long map.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.Map;

/**
 * 直接转发
 */
public class RawDataReport extends ReportTranslator {
    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 185959200249872L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        // Keys set by earlier translators are overwritten only where the string map has the same
        // key; the others stay.
        result.putAll(config.getStringMap());
        return result;
    }
}
