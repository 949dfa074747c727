/*
 * Copies every entry of the config's string map into the report map unchanged and returns the same
 * map.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.Map;

/**
 * 转发公共参数
 */
public class CommonParamsReport extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 186066574433809L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        Map<String, String> dataResult = config.getStringMap();

        // putAll replaces values for keys set by earlier translators in the chain, so the order of
        // registration decides which value is sent.
        result.putAll(dataResult);

        return result;
    }

}
