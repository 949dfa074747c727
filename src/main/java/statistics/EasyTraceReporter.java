package statistics;

import app.check.ProcessCheck;

import com.zaltatro.common.statistics.easytrace.task.AccountEasyTraceTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvent;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;

/**
 * Routes trace tasks to the shared dispatcher, which queues them, sends them at once or sends them
 * delayed. Legacy events are wrapped in a BaseTraceTask and take the default delayed path.
 */
public class EasyTraceReporter {

    public static void reportTask(AccountEasyTraceTask task) {
        // The queueing path and the mode-based path both return without dispatching when
        // ProcessCheck.isAllowed() is true.
        if (ProcessCheck.isAllowed()) {
            return;
        }
        EasyTraceDispatcher.getInstance().enqueue(task);
    }

    public static void reportDefault(AccountEasyTraceTask task) {
        reportWithMode(task, false);
    }

    public static void reportWithMode(AccountEasyTraceTask task, boolean immediateMode) {
        if (ProcessCheck.isAllowed()) {
            return;
        }

        if (immediateMode) {
            EasyTraceDispatcher.getInstance().dispatchNow(task);
        } else {
            EasyTraceDispatcher.getInstance().dispatchDelayed(task);
        }
    }

    public static void reportLegacy(EasyTraceEvent event) {
        reportLegacyWithFo(event, null);
    }

    public static void reportLegacyWithFo(EasyTraceEvent event, String fo) {
        // A null event is dropped; otherwise the optional fo value rides along on the wrapping
        // task.
        if (event == null) {
            return;
        }

        AccountEasyTraceTask task = new BaseTraceTask(event).setFo(fo);
        reportDefault(task);
    }

    public static void reportImmediate(AccountEasyTraceTask task) {
        // Unlike reportWithMode, this makes no process check, so it dispatches even when
        // isAllowed() is true.
        EasyTraceDispatcher.getInstance().dispatchNow(task);
    }

    public static void reportIfDebug(AccountEasyTraceTask task) {
        // Runs only when debug logging is on or the app is debuggable, and always uses the delayed
        // path.
        if (DebugLog.loggingActive || SystemUtils.isDebuggable()) {
            EasyTraceDispatcher.getInstance().dispatchDelayed(task);
        }
    }

}
