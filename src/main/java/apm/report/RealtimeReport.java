/*
 * Adds realtime fields only when realtime1 passes ImageUrlUtils.isValid; otherwise the map is
 * returned untouched.
 */
package apm.report;

import com.zaltatro.common.utils.ImageUrlUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.Map;

/**
 * apm实时数据上报
 */
public class RealtimeReport extends ReportTranslator {
    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 186212603323923L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        String realtime1 = config.getStringMap().get("realtime1");
        // realtime1 to realtime3 are copied as they are, possibly null. state is 1 only when
        // realtime2 is exactly "110"; e.g. "110" gives 1, while "200" or null gives 0.
        if (ImageUrlUtils.isValid(realtime1)) {
            String realtime2 = config.getStringMap().get("realtime2");
            result.put("realtime1", realtime1);
            result.put("realtime2", config.getStringMap().get("realtime2"));
            result.put("realtime3", config.getStringMap().get("realtime3"));
            result.put("state", "110".equals(realtime2) ? "1" : "0");
        }
        return result;
    }

}
