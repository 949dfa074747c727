/*
 * Routes key-value play records into the task system only for a logged-in user in the foreground
 * or UI process. The foreground process dispatches them straight to the monitor, while the UI
 * process forwards them to the player manager on the task executor thread.
 */
package com.zaltatro.framework.tasksys;

import app.AppState;
import com.zaltatro.common.statistics.easytrace.KeyValue;
import com.zaltatro.framework.service.KGPlayerManager;
import com.zaltatro.framework.tasksys.monitor.KeyValueMonitor;
import user.EnvManager;

import java.util.List;

public class TaskEventReporter {

    /**
     * Returns a constant false, so every report call stops at this check.
     */
    private static boolean isEnabled() {
        return false;
    }

    public static void report(List<KeyValue> list) {

        // 非前台进程&非UI进程
        if (!AppState.isForeProcess() && !AppState.isUiProcess()) {
            return;
        }

        // 只有登录用户才能触发
        if (!EnvManager.isLoggedIn()) {
            return;
        }

        // 判断是否开启
        if (!TaskEventReporter.isEnabled()) {
            return;
        }

        if (AppState.isForeProcess()) {
            reportToMonitor(list);
        } else if (AppState.isUiProcess()) {
            TaskExecutor2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    KGPlayerManager.getInstance().pushRecord(1, list);
                }
            });
        }
    }

    /**
     * Also gated by the gray controller; records are dispatched as task type 1.
     */
    public static void reportToMonitor(List<KeyValue> list) {
        if (!TaskGrayController.isOpen()) {
            return;
        }
        TaskMonitorDispatcher.getInstance().dispatch(1, new KeyValueMonitor(list));
    }
}
