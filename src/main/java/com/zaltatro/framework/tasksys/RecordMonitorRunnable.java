/*
 * Background step that makes sure the task cache is loaded before it runs a monitor handler.
 */
package com.zaltatro.framework.tasksys;

import com.zaltatro.common.utils.DebugLog;
import user.EnvManager;

public class RecordMonitorRunnable implements Runnable {

    private TaskMonitorHandler handler;

    public RecordMonitorRunnable(TaskMonitorHandler h) {
        handler = h;
    }

    /**
     * Runs the handler only after a successful load, and only when the handler is non-null and
     * canExecute accepts.
     */
    public void notifyResult(boolean success) {
        if (success && handler != null && handler.canExecute()) {
            handler.execute();
        }
    }

    @Override
    public void run() {
        if (!EnvManager.isLoggedIn()) {
            return;
        }
        if (!TaskSysManager.getInstance().isCacheReady()) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("tasksys-log", "RecordMonitorRunnable 当次启动内更新成功过");
            }
            // When the cache is not ready, the stored list is loaded only if it was saved today;
            // otherwise the handler is dropped.
            if (TaskSysManager.getInstance().isCacheValidToday()) {
                boolean getCacheSuc = TaskSysManager.getInstance().loadFromCache();
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("tasksys-log", "RecordMonitorRunnable 获取缓存任务 getCacheSuc:" + getCacheSuc);
                }
                notifyResult(getCacheSuc);
            } else {
                return;
            }
        } else {
            // An already-ready cache counts as success, so only canExecute decides.
            notifyResult(true);
        }
    }
}
