/*
 * Converts a cache-related APM record into report fields. It always writes end minus start as
 * "datetime", then uses the config's string map to class the record as a network error, a content
 * error or a success. Network codes go through ResponseHandlerForApm.fromRetCode to fill "fs" and
 * "te". Content codes are copied as-is with type "E2", and successes carry "state_2" from
 * "cache_state". The incoming data map is filled and returned.
 */
package apm.report;

import android.text.TextUtils;

import com.zaltatro.common.apm.auto.net.ResponseHandlerForApm;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.apm2.NetApmData;
import mapping2.MappingConfig;

import java.util.Map;

/**
 * 缓存错误状态：start 到 end 的时长，以及网络/内容错误码、错误位置和缓存状态
 */
public class CacheErrorProcessor extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> data) {

        // When SwordSwitches.switches2 is set, SwordProxy gets the arguments first; if its result
        // reports isSupported, that result is returned and none of the mapping below runs.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, data, this, 185997854956049L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }

        // Both "start" and "end" must be in the long map, because each is unboxed to a primitive
        // and a missing key throws before anything is written. For example, start 1000 and end
        // 1350 give "datetime" "350".
        long start = config.getLongMap().get("start");
        long end = config.getLongMap().get("end");
        data.put("datetime", String.valueOf(end - start));
        if (config.getStringMap() != null) {
            String codeNet = config.getStringMap().get("error_code_net");
            String codeContent = config.getStringMap().get("error_code_content");
            String errorPosition = config.getStringMap().get("error_position");
            String statusCache = config.getStringMap().get("cache_state");


            // The network code is checked before the content code, so a record is a success only
            // when both are null or empty.
            if (!TextUtils.isEmpty(codeNet)) {
                int code = 0;
                // A code that is not an integer leaves code at 0, and that 0 is still passed to
                // fromRetCode.
                try {
                    code = Integer.parseInt(codeNet);
                } catch (NumberFormatException e) {
                }
                new ResponseHandlerForApm();
                NetApmData netApmData = ResponseHandlerForApm.fromRetCode(code, "");
                // Code 1 overrides the fromRetCode values with source "1" and type "E6".
                if(code == 1){
                    netApmData.setSource("1");

                    netApmData.setType("E6");
                }
                data.put("state", "0");
                data.put("position", errorPosition);
                data.put("fs", netApmData.getSource());
                data.put("te", netApmData.getType());
            } else if (!TextUtils.isEmpty(codeContent)) {
                int code = 0;
                try {
                    code = Integer.parseInt(codeContent);
                } catch (NumberFormatException e) {
                }
                data.put("state", "0");
                data.put("position", errorPosition);
                data.put("fs", Integer.toString(code));
                data.put("te", "E2");
            } else {
                // Only the exact string "true" gives "1"; null, "false" or any other value gives
                // "3".
                data.put("state_2", "true".equals(statusCache) ? "1" : "3");
                data.put("state", "1");
            }
        } else {
            // With no string map the record counts as a success, with "state_2" "3", the same as a
            // cache_state that is not "true".
            data.put("state_2", "3");
            data.put("state", "1");
        }
        return data;
    }
}
