/*
 * Deprecated wrapper that passes an account trace task to EasyTraceReporter's default report.
 */
package com.zaltatro.framework.service.util;

import com.zaltatro.common.statistics.easytrace.task.AccountEasyTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import statistics.EasyTraceReporter;

@Deprecated
public class BackgroundServiceUtil {
    public static void trace(AccountEasyTraceTask task) {
        // The report is skipped when SwordProxy handles the call.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(task, null, 188304252428306L).isSupported) {
            return;
        }
        EasyTraceReporter.reportDefault(task);
    }
}
