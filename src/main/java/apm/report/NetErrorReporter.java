/*
 * Builds a network-error report. It writes datetime from start and end, copies para and the other
 * nonempty string entries, then derives state, te and fs from error_code_net or
 * error_code_content. A net code takes priority over a content code. With neither code, or with no
 * string map, state is "1". A supported proxy call replaces the body.
 */
package apm.report;

import android.text.TextUtils;

import com.zaltatro.common.apm.auto.net.ResponseHandlerForApm;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.zaltatro.common.utils.DebugLog;
import app.apm2.NetApmData;
import mapping2.MappingConfig;

import java.util.Map;

public class NetErrorReporter extends ReportTranslator {
    public NetErrorReporter() {
    }

    @Override
    public Map<String, String> translate(MappingConfig mappingConfig, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(mappingConfig, result, this, 186238373128209L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }
        Map<String, Long> longMap = mappingConfig.getLongMap();
        long startTime = longMap.get("start");
        long endTime = longMap.get("end");
        long usedTime = endTime - startTime;
        // datetime is written first, so a string entry named datetime replaces it in the copy
        // loop.
        result.put("datetime", String.valueOf(usedTime));

        if (mappingConfig.getStringMap() != null) {
            String errorCodeNet = mappingConfig.getStringMap().get("error_code_net");
            String errorCodeContent = mappingConfig.getStringMap().get("error_code_content");
            // para is copied without the emptiness check applied to the other entries below.
            result.put("para", mappingConfig.getStringMap().get("para"));

            Map<String, String> stringMap = mappingConfig.getStringMap();

            if (stringMap != null) {
                // Skips empty keys, the two error-code keys and para, and drops entries with empty
                // values, so only filled extra fields reach the report.
                for (String key : stringMap.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        if (TextUtils.equals(key, "error_code_net")) {
                            continue;
                        }
                        if (TextUtils.equals(key, "error_code_content")) {
                            continue;
                        }
                        if (TextUtils.equals(key, "para")) {
                            continue;
                        }
                        String value = stringMap.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            result.put(key, value);
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(errorCodeNet)) {
                int ret = 0;
                try {
                    // A non-numeric net code is reported and ret stays 0, which still goes through
                    // fromRetCode and yields state "0".
                    ret = Integer.parseInt(errorCodeNet);
                } catch (NumberFormatException e) {
                    DebugLog.reportError(e);
                }
                ResponseHandlerForApm responseHandler = new ResponseHandlerForApm();
                // te and fs take the type and source that fromRetCode assigns to the code.
                NetApmData apmData = responseHandler.fromRetCode(ret, "");
                result.put("state", "0");
                result.put("te", apmData.getType());
                result.put("fs", apmData.getSource());
            } else if (!TextUtils.isEmpty(errorCodeContent)) {
                // Content errors have the fixed type E2 with the content code itself as fs; e.g.
                // "1001" becomes fs "1001".
                result.put("state", "0");
                result.put("te", "E2");
                result.put("fs", errorCodeContent);
            } else {
                result.put("state", "1");
            }
        } else {
            result.put("state", "1");
        }
        return result;
    }
}
