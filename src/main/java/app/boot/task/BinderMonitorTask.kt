/*
 * Boot task, sync with priority 10, that initializes BinderMonitor only in the foreground process.
 */
package app.boot.task

import app.AppState
import binder.monitor.BinderMonitor

/**
 * 监听同步Binder调用任务
 */
class BinderMonitorTask : BootTask("BinderMonitorTask", true, 10, {
    if (AppState.isForeProcess()) {
        BinderMonitor.init()
    }
})
