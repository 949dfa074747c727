/*
 * Calls SafeEnv.safeEnv() as a non-sync task, priority 10.
 */
package app.boot.task

import androidx.appcompat.looper.SafeEnv

/**
 * 辅助进程的 Looper 包装任务
 */
class SupportProcessLooperWrapperTask : BootTask("SupportProcessLooperWrapperTask", false, 10, {
    SafeEnv.safeEnv()
})
