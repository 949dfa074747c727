/*
 * Builds an error-state report. It packs extra_version and inner_version into userdefined, strips
 * those keys and the error keys from the config's own string map, and copies what remains. It then
 * sets state, te and fs from error_type. Because the config's map is changed, a second translation
 * of the same config no longer sees those keys. datetime, end minus start, is written last.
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

public class ErrorStateReporter extends ReportTranslator {
    public ErrorStateReporter() {
    }

    @Override
    public Map<String, String> translate(MappingConfig mappingConfig, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(mappingConfig, result, this, 186139588878866L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }
        Map<String, Long> longMap = mappingConfig.getLongMap();
        long startTime = longMap.get("start");
        long endTime = longMap.get("end");

        String extra_version = mappingConfig.getStringMap().get("extra_version");
        String inner_version = mappingConfig.getStringMap().get("inner_version");

        // Removing the version keys here keeps them out of the later putAll.
        mappingConfig.getStringMap().remove("extra_version");
        mappingConfig.getStringMap().remove("inner_version");

        // Missing or empty parts become empty strings; e.g. only inner_version "12" gives ";12",
        // and neither gives ";".
        result.put("userdefined", (TextUtils.isEmpty(extra_version) ? "" : extra_version) + ";" + (TextUtils.isEmpty(inner_version) ? "" : inner_version));

        String errorType = "";
        int errorCode = 0;

        if (mappingConfig.getStringMap() != null) {
            errorType = mappingConfig.getStringMap().get("error_type");

            try {
                // A missing or non-numeric error_code leaves errorCode at 0, because parseInt
                // throws NumberFormatException on null or bad text and that is caught.
                errorCode = Integer.parseInt(mappingConfig.getStringMap().get("error_code"));
            } catch (NumberFormatException e) {
                /*Ignore*/
            }
        }
        if (errorType == null) {
            errorType = "";
        }
        mappingConfig.getStringMap().remove("error_type");
        mappingConfig.getStringMap().remove("error_code");

        result.putAll(mappingConfig.getStringMap());

        // An empty or absent type means success (state "1"). Types "1" to "5" mean failure (state
        // "0") with te and fs set per type. Any other type sets none of state, te or fs.
        switch (errorType) {
            case "":
                result.put("state", "1");
                break;
            case "1":
                ResponseHandlerForApm responseHandler = new ResponseHandlerForApm();
                NetApmData apmData = responseHandler.fromRetCode(errorCode, "");
                result.put("state", "0");
                result.put("te", apmData.getType());
                // When the code is 0, fs is "1" instead of the handler's source.
                result.put("fs", errorCode == 0 ? "1" : apmData.getSource());
                break;
            case "2":
                result.put("state", "0");
                result.put("te", "E4");
                result.put("fs", "2");
                break;
            case "3":
                result.put("state", "0");
                result.put("te", "E6");
                result.put("fs", "3");
                break;
            case "4":
                result.put("state", "0");
                result.put("te", "E6");
                // Only type "4" reports the raw code as fs; e.g. errorCode 404 gives "404".
                result.put("fs", String.valueOf(errorCode));
                break;
            case "5":
                result.put("state", "0");
                result.put("te", "E5");
                result.put("fs", "5");
                break;
            default:
        }

        result.put("datetime", String.valueOf(endTime - startTime));
        return result;
    }
}
