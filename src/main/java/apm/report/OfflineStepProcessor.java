/*
 * Splits an offline load into steps using timestamps from the long map, after first copying the
 * string-map entries into data. "datetime" covers start to end, and "offline1", "offline3" and
 * "offline4" are the gaps between consecutive request and thread milestones.
 */
package apm.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import mapping2.MappingConfig;

import java.util.Map;

/**
 * 离线包时间拷贝方式
 */
public class OfflineStepProcessor extends ReportTranslator {

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> data) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, data, this, 185967790184466L);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
        }

        long start = config.getLongMap().get("start");
        long end = config.getLongMap().get("end");

        // All six long keys are required; a missing one is null and throws on unboxing before data
        // is touched.
        long start_request = config.getLongMap().get("apm_str_start_request").longValue();
        long end_request = config.getLongMap().get("apm_str_end_request").longValue();
        long end_change_thread = config.getLongMap().get("apm_str_end_change_thread").longValue();
        long end_set_data = config.getLongMap().get("apm_str_end_set_data").longValue();

        data.putAll(config.getStringMap());
        data.put("datetime", (end - start) + "");

        // Each step is the difference between adjacent milestones. For example, start_request 100,
        // end_request 400, end_change_thread 450 and end_set_data 700 give 300, 50 and 250.
        data.put("offline1", (end_request - start_request) + "");
        data.put("offline3", (end_change_thread - end_request) + "");
        data.put("offline4", (end_set_data - end_change_thread) + "");


        return data;

    }
}
