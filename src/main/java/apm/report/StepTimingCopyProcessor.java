/*
 * Turns the step timestamps held as strings under "1" and "2" into a JSON "transaction" entry of
 * step durations. It then removes those raw keys and copies the string map, plus end minus start
 * as "datetime", into data. The config's string map is changed in place, so a later call on the
 * same config finds no "1" or "2".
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

/**
 * 分步时长：扩展字段 "1"、"2" 保存中间步骤的时间戳
 */
public class StepTimingCopyProcessor extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> data) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, data, this, 186165358683152L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }

        long start = config.getLongMap().get("start");
        long end = config.getLongMap().get("end");

        // The first step is "1" minus start and the second is "2" minus "1". With start 1000, "1"
        // 1200 and "2" 1500, "transaction" holds a JSON object mapping "1" to "200" and "2" to
        // "300".
        try {
            long t1 = Long.parseLong(config.getStringMap().get("1"));
            long t2 = Long.parseLong(config.getStringMap().get("2"));
            Map<String, String> sm = new HashMap<>();
            sm.put("1", String.valueOf(t1-start));
            sm.put("2", String.valueOf(t2-t1));
            Gson gson = new Gson();
            String st = gson.toJson(sm);
            config.getStringMap().put("transaction", st);
        } catch (Exception ee) {
            DebugLog.reportError(ee);
        }
        // The removal runs even after a parse failure, so the raw timestamps are not copied into
        // data.
        if (config.getStringMap().containsKey("1")) {
            config.getStringMap().remove("1");
        }
        if (config.getStringMap().containsKey("2")) {
            config.getStringMap().remove("2");
        }



        data.putAll(config.getStringMap());
        data.put("datetime", (end - start) + "");

        return data;

    }
}
