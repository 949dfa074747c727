/*
 * Adds a transaction field holding JSON with two phase durations taken from string entries 1 and
 * 2, then copies the string entries and sets datetime. The config's string map is changed:
 * transaction is added and keys 1 and 2 are removed.
 */
package apm.report;

import com.google.gson.Gson;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.zaltatro.common.utils.DebugLog;
import mapping2.MappingConfig;

import java.util.HashMap;
import java.util.Map;

public class TransactionTimeReporter extends ReportTranslator {

    public TransactionTimeReporter() {
    }

    @Override
    public Map<String, String> translate(MappingConfig mappingConfig, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(mappingConfig, result, this, 186143883846163L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }

        Map<String, Long> longMap = mappingConfig.getLongMap();
        long startTime = longMap.get("start");
        long endTime = longMap.get("end");

        long startTime1;
        long startTime2;

        try {
            // Keys 1 and 2 hold timestamps as text: phase 1 is key 1 minus start, and phase 2 is
            // key 2 minus key 1. e.g. start 100, 1=150 and 2=400 give {"1":"50","2":"250"}.
            startTime1 = Long.parseLong(mappingConfig.getStringMap().get("1"));
            startTime2 = Long.parseLong(mappingConfig.getStringMap().get("2"));
            HashMap<String, String> transactionTime = new HashMap<>();
            transactionTime.put("1", String.valueOf(startTime1 - startTime));
            transactionTime.put("2", String.valueOf(startTime2 - startTime1));
            String json = new Gson().toJson(transactionTime);
            mappingConfig.getStringMap().put("transaction", json);

        } catch (Exception e) {
            // A missing or non-numeric entry skips transaction entirely; the error is reported
            // rather than rethrown.
            DebugLog.reportError(e);
        }

        // Keys 1 and 2 are removed whether or not parsing succeeded, so they never reach the
        // result.
        if (mappingConfig.getStringMap().containsKey("1")) {
            mappingConfig.getStringMap().remove("1");
        }

        if (mappingConfig.getStringMap().containsKey("2")) {
            mappingConfig.getStringMap().remove("2");
        }

        result.putAll(mappingConfig.getStringMap());
        result.put("datetime", "" + (endTime - startTime));

        return result;
    }
}
