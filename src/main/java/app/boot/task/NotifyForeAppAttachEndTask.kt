/*
 * Logs attachBaseContext through AppState, then marks the APM startup start with the value -2L.
 */
package app.boot.task

import app.AppState
import com.zaltatro.common.apm.ApmDataEnum
import com.zaltatro.common.apm.ApmMgrDelegate

/**
 * 通知前台进程 Application attach 阶段结束
 */
class NotifyForeAppAttachEndTask : BootTask("NotifyForeAppAttachEndTask", false, 10, {
    AppState.logAttachBaseContext()
    ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_START_UP, -2L)
})
