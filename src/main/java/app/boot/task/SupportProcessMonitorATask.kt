/*
 * Passes KGBootApplication's instantiateTime, instantiateElapsedRealtime and
 * attachBaseContextElapsedRealtime values, in that order, to StartupMonitor.markStartup.
 */
package app.boot.task

import app.StartupMonitor
import com.zaltatro.boot.app.KGBootApplication

/**
 * 启动耗时监控，第一阶段
 */
class SupportProcessMonitorATask : BootTask("SupportProcessMonitorATask", false, 10, {
    StartupMonitor.getInstance().markStartup(
        KGBootApplication.instantiateTime,
        KGBootApplication.instantiateElapsedRealtime,
        KGBootApplication.attachBaseContextElapsedRealtime
    )
})
