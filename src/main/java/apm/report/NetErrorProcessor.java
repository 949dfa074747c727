/*
 * Turns a network request record into report fields: "datetime" from end minus start, then an
 * error or success state from the string map. A non-empty "error_code_net" goes through
 * ResponseHandlerForApm.fromRetCode into "fs" and "te". Otherwise a non-empty "error_code_local"
 * is reported directly with type "E4". With neither, "state" is "1". Both error branches set
 * "position" to "01".
 */
package apm.report;

import android.text.TextUtils;

import com.zaltatro.common.apm.auto.net.ResponseHandlerForApm;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.apm2.NetApmData;
import mapping2.MappingConfig;

import java.util.Map;

/**
 * 网络错误状态：start 到 end 的时长，以及 error_code_net / error_code_local 对应的错误信息
 */
public class NetErrorProcessor extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> data) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, data, this, 185984970053654L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }

        // Both timestamps are unboxed, so "start" and "end" must exist in the long map.
        long start = config.getLongMap().get("start");
        long end = config.getLongMap().get("end");
        data.put("datetime", String.valueOf(end - start));
        if (config.getStringMap() != null) {
            String codeNet = config.getStringMap().get("error_code_net");
            String codeLocal = config.getStringMap().get("error_code_local");

            // The net code is checked first, so a local code present alongside it is ignored.
            if (!TextUtils.isEmpty(codeNet)) {
                int code;
                try {
                    // An unparsable net code becomes 0 and is reported, and 0 is still passed to
                    // fromRetCode.
                    code = Integer.parseInt(codeNet);
                } catch (NumberFormatException e) {
                    code = 0;
                    DebugLog.reportError(e);
                }
                new ResponseHandlerForApm();
                NetApmData netApmData = ResponseHandlerForApm.fromRetCode(code, "");

                data.put("state", "0");
                data.put("fs", netApmData.getSource());
                data.put("position", "01");
                
                // Code 1000187 keeps the source from fromRetCode but has its type forced to "E2".
                if (code == 1000187) {
                    data.put("te", "E2");
                } else {
                    data.put("te", netApmData.getType());
                }
            } else if (!TextUtils.isEmpty(codeLocal)) {
                data.put("state", "0");
                // The local code string is copied unparsed into "fs".
                data.put("fs", codeLocal);
                data.put("te", "E4");
                data.put("position", "01");
            } else {
                data.put("state", "1");
            }
        } else {
            data.put("state", "1");
        }
        return data;
    }
}
