package app.boot.task

import app.AppState

/**
 * 通知前台进程 Application attach 阶段开始
 */
class NotifyForeAppAttachStartTask : BootTask("NotifyForeAppAttachStartTask", false, 10, {
    /**
     * Restarts the logger at the start of attach, before any other attach logging.
     */
    AppState.restartLogger()
})
