/*
 * Reports a mini-app launch trace event. It copies the caller's values into the event task's
 * fields and sends the task through the default reporter.
 */
package app.adapter;

import androidx.annotation.IntRange;

import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvent;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import statistics.EasyTraceReporter;

public class MiniAppStats {
    /**
     * A single shared event definition is reused for every launch report.
     */
    static EasyTraceEvent launchEvent = new EasyTraceEvent(126960, "微信小程序", "点击", "微信小程序拉起");

    public static void reportLaunch(String fo, @IntRange(from = 0L) int callFrom, String miniAppType, String appName, String svar3) {
        FunctionTask task = new BaseTraceTask(launchEvent);
        // callFrom is stored as text in svar1.
        task.setSvar1(String.valueOf(callFrom));
        task.setSvar2(miniAppType);
        task.setAbsSvar3(appName);
        // The svar3 argument is stored as fo, and the fo argument as ivar1, so callers must pass
        // values by this mapping.
        task.setFo(svar3);
        task.setIvar1(fo);
        EasyTraceReporter.reportDefault(task);
    }
}
