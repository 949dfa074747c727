/*
 * Sync task, priority 8, that initializes PMonitorManager with the application.
 */
package app.boot.task

import app.AppState
import app.diagnostics.PMonitorManager

/**
 * PMonitor 初始化任务
 */
class PMonitorInitTask : BootTask("PMonitorInitTask", true, 8, {
    PMonitorManager.getInstance().init(AppState.getApplication())
})
