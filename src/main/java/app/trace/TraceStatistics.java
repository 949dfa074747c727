/*
 * Deprecated static pass-through that hands a trace task to EasyTraceReporter.reportDefault unless
 * the SwordProxy hook takes the call.
 */
package app.trace;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import com.zaltatro.common.statistics.easytrace.task.AccountEasyTraceTask;
import statistics.EasyTraceReporter;

@Deprecated
public class TraceStatistics {

    @Deprecated
    public static void report(AccountEasyTraceTask traceTask) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(traceTask, null, 158716222285329L).isSupported)
            return;

        EasyTraceReporter.reportDefault(traceTask);
    }
}
