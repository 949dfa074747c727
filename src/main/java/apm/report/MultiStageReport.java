/*
 * Picks one of three builders by config label, and each adds to the shared report map. Label 42216
 * adds timing with a per-stage transaction JSON plus delay and loadtime, 42217 adds a single-stage
 * transaction, and 40214 adds a state report. The timing builders read stage timestamps from
 * string keys "1", "2" and "3" and write a JSON summary back into the config under "transaction".
 * They remove the raw stage keys before copying the string map, so the config itself is changed.
 * Any other label calls the assertion helper and returns null.
 */
package apm.report;

import com.google.gson.Gson;
import com.zaltatro.common.utils.AssertUtils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * APM 业务方根据环节上传数据：
 *
 * 状态上传（40214），上传信息为：
 *    state: 状态码
 *    datetime: 耗时
 *    te: 错误码
 *    fs: 错误环节
 *
 * 时间耗时上传（42216），上传信息为：
 *    datetime: end - start
 *    loadtime: loadtime_end - loadtime_start
 *    delay: delay_end - delay_start
 *
 * transaction 主要用来上传耗时 time
 *
 */
public class MultiStageReport extends ReportTranslator {

    /**
     *APM 状态上传
     */
    private Map<String, String> buildStateReport(MappingConfig config, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 186053689531414L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        // state, datetime, te and fs are put by name and then again by putAll, so the result holds
        // the config's values for them, with null for any the config lacks.
        String state = config.getStringMap().get("state");
        String datetime = config.getStringMap().get("datetime");

        result.put("state", state);
        result.put("datetime", datetime);
        //将fs,te直接转发
        result.put("te", config.getStringMap().get("te"));
        result.put("fs", config.getStringMap().get("fs"));

        result.putAll(config.getStringMap());
        return result;
    }

    /**
     * APM 耗时上传
     */
    private Map<String, String> buildLoadReport(MappingConfig config, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 186045099596820L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        // start and end are required; a missing value throws on unboxing before the stage parsing
        // is reached.
        long start = config.getLongMap().get("start");
        long end = config.getLongMap().get("end");
        try {
            // Stage 1 runs from "1" to "2" and stage 2 from "2" to "3"; e.g. 100, 160 and 400 give
            // 60 and 240. If any key is missing or not a number, the catch logs it and no
            // transaction is written.
            long start1 = Long.parseLong(config.getStringMap().get("1"));
            long start2 = Long.parseLong(config.getStringMap().get("2"));
            long end2 = Long.parseLong(config.getStringMap().get("3"));
            Map<String, String> tran = new HashMap<String, String>();
            Gson gson = new Gson();
            tran.put("1", String.valueOf(start2 - start1));
            tran.put("2", String.valueOf(end2 - start2));
            tran.put("d", config.getStringMap().get("d"));
            String ret = gson.toJson(tran);
            // Stored in the config's own string map, so the putAll below carries it into the
            // report.
            config.getStringMap().put("transaction", ret);
        } catch (Exception le) {
            DebugLog.reportError(le);
        }
        // The raw stage keys are removed whether or not parsing succeeded, so they never reach the
        // report, and a second pass over the same config finds no stages.
        if(config.getStringMap().containsKey("1")) config.getStringMap().remove("1");
        if(config.getStringMap().containsKey("2")) config.getStringMap().remove("2");
        if(config.getStringMap().containsKey("3")) config.getStringMap().remove("3");
        if(config.getStringMap().containsKey("d")) config.getStringMap().remove("d");

        result.putAll(config.getStringMap());
        // Set after putAll, so the computed value replaces any datetime from the string map.
        result.put("datetime", "" + (end - start));

        try {
            long start3 = 0;
            long end3 = 0;
            if (null != config.getStringMap().get("delay_start")) {
                start3 = Long.parseLong(config.getStringMap().get("delay_start"));
            }
            if (null != result.get("delay_end")) {
                end3 = Long.parseLong(config.getStringMap().get("delay_end"));
            }
            // Delay is reported only when both ends are non-zero; otherwise both reset and delay
            // is 0, e.g. start 0 and end 900 give 0, not 900. A parse failure also gives 0.
            if (start3 == 0 || end3 == 0) {
                start3 = 0;
                end3 = 0;
            }
            result.put("delay", "" + (end3 - start3));
        } catch (Exception le) {
            result.put("delay", "0");
            DebugLog.reportError(le);
        }

        try {
            long start4 = 0;
            long end4 = 0;
            if (null != config.getStringMap().get("loadtime_start")) {
                start4 = Long.parseLong(config.getStringMap().get("loadtime_start"));
            }
            if (null != config.getStringMap().get("loadtime_end")) {
                end4 = Long.parseLong(config.getStringMap().get("loadtime_end"));
            }
            // Same rule as delay: loadtime_start 200 and loadtime_end 650 give 450, while a
            // missing or zero side gives 0.
            if (start4 == 0 || end4 == 0) {
                start4 = 0;
                end4 = 0;
            }
            result.put("loadtime", "" + (end4 - start4));
        } catch (Exception le) {
            result.put("loadtime", "0");
            DebugLog.reportError(le);
        }
        return result;
    }

    /**
     * multistat transaction
     * 该transaction只有一个环节时间
     *
     * 参考buildLoadReport
     */
    private Map<String, String> buildTransactionReport(MappingConfig config, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 186049394564117L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        long start = config.getLongMap().get("start");
        long end = config.getLongMap().get("end");
        try {
            // Only one stage, from "1" to "2"; e.g. 100 and 175 give 75. On a parse failure no
            // transaction is added, but the keys are still removed below.
            long start1 = Long.parseLong(config.getStringMap().get("1"));
            long start2 = Long.parseLong(config.getStringMap().get("2"));
            Map<String, String> tran = new HashMap<String, String>();
            Gson gson = new Gson();
            tran.put("1", String.valueOf(start2 - start1));
            String ret = gson.toJson(tran);
            config.getStringMap().put("transaction", ret);
        } catch (Exception le) {
            DebugLog.reportError(le);
        }
        if(config.getStringMap().containsKey("1")) config.getStringMap().remove("1");
        if(config.getStringMap().containsKey("2")) config.getStringMap().remove("2");

        result.putAll(config.getStringMap());
        result.put("datetime", "" + (end - start));
        return result;
    }

    @Override
    public Map<String, String> translate(MappingConfig config, Map<String, String> result) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(config, result, this, 186057984498711L);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
        }
        // The label, not any string-map entry, picks the builder; it must be non-null because
        // equals is called on it.
        if (config.getLabel().equals("42216")) {
            return buildLoadReport(config, result);
        } else if (config.getLabel().equals("42217")) {
            return buildTransactionReport(config, result);
        } else if (config.getLabel().equals("40214")) {
            return buildStateReport(config, result);
        }
        AssertUtils.failWithMessage("私人fmAPM错误");
        return null;
    }
}
