/*
 * Decides per integer call code whether a timing is reported and sends reported timings as one
 * trace event. noReport lets a code through only once, and only if it is in a randomly generated
 * sample set. reportCustom puts cost, description and anchor into the event and always returns
 * true.
 */
package com.zaltatro.android.sword.patch.time;

import android.util.Log;

import androidx.annotation.IntRange;

import com.zaltatro.android.sword.patch.utils.FuncSamplingUtil;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2;

import statistics.EasyTraceReporter;

import java.util.concurrent.ConcurrentHashMap;

public class SwordTimeAidlAdapter extends SwordTimeBaseAdapter {
    public int count = 0;
    /**
     * Codes that may still report; each is removed when it passes, so it reports at most once.
     */
    public ConcurrentHashMap<Integer , Integer> sampledCodes = new ConcurrentHashMap<>();

    @Override
    public boolean noReport(Object[] args, Object entryTime, @IntRange(to = Integer.MAX_VALUE) int customTimeType) {
        try {
            final Integer code = (Integer) args[0];
            final int codeValue = code;
            // Generates the set only while it is empty and no code has passed yet; after a code
            // has passed, an emptied set is not refilled and later calls return true.
            if (sampledCodes.isEmpty() && count == 0) {
                sampledCodes = FuncSamplingUtil.INSTANCE.generateRandomValuesForUser(0.02f, false, 1000);
            }
            if (sampledCodes.get(code) == null) {
                return true;
            }
            sampledCodes.remove(code);
            count += 1;
            Log.i("FuncSamplingUtil", codeValue + " globalSampledMethodIds.size() " + sampledCodes.size() + " count " + count);

        } catch (Exception e) {
            // A missing, null or non-Integer first argument ends up here, and the call is then
            // reported.
            DebugLog.reportError(e);
        }
        return false;
    }

    @Override
    public boolean reportCustom(String anchor, @IntRange(to = Integer.MAX_VALUE) long cost, @IntRange(to = Integer.MAX_VALUE) int gamma, String desc, boolean isUI) {
        EasyTraceReporter.reportDefault(new FunctionTask(EasyTraceEvents2.EVENT_127543)
                .setSvar1(cost+"")
                .setSvar2(desc+"")
                .setAbsSvar3(anchor));
        return true;
    }
}
