/*
 * Task whose only action is one debug log line with its prefix.
 */
package app.boot.task

import com.zaltatro.common.utils.KGLog as LogUtil

/**
 * HPM 启动任务
 */
class HPMLaunchTask : BootTask("HPMLaunchTask", false, 10, {
    LogUtil.logDebugWithPrefix("HPMLaunchTask", "start hippy work scheduler")

})
