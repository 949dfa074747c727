/*
 * Calls report on the StartupMonitor singleton, at priority 10.
 */
package app.boot.task

import app.StartupMonitor

/**
 * 启动耗时监控，第二阶段
 */
class SupportProcessMonitorBTask : BootTask("SupportProcessMonitorBTask", false, 10, {
    StartupMonitor.getInstance().report()
})
