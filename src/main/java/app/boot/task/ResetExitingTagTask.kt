/*
 * Sets AppState.initialized to false; it is queued at the create-start fence.
 */
package app.boot.task

import app.AppState

/**
 * 重置退出的标记 任务
 */
class ResetExitingTagTask : BootTask("ResetExitingTagTask", false, 10, {
    AppState.initialized = false
})
