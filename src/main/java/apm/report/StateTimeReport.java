/*
 * Reports datetime as end minus start and turns state_2 from an absolute timestamp into an offset
 * from start, then merges the string map into the report.
 */
package apm.report;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.Map;

/**
 * 上报状态，耗时
 */
public class StateTimeReport extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 186092344237591L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        Map<String, Long> timeResult = config.getLongMap();
        Map<String, String> dataResult = config.getStringMap();

        long start = timeResult.get("start");
        long end = timeResult.get("end");

        result.put("datetime", "" + (end - start));

        String state2 = dataResult.get("state_2");
        if (!TextUtils.isEmpty(state2)) {
            try {
                // e.g. start 1000 and state_2 "1350" become "350", while a non-numeric value
                // becomes "-2". The rewrite is stored back into the config's own string map, so
                // the config changes too.
                Long state2Time = Long.parseLong(state2);
                state2Time = state2Time - start ;
                state2 = String.valueOf(state2Time);
                dataResult.put("state_2", state2);
            } catch (Exception e) {
                dataResult.put("state_2", "-2");
            }
        }
        // Merged after datetime is set, so a datetime in the string map replaces the computed one;
        // an empty or absent state_2 is passed on unchanged.
        result.putAll(dataResult);
        return result;
    }
}
