/*
 * Boot task giving the running thread priority -16; values below the default 0 are scheduled more
 * favourably.
 */
package app.boot.task

import android.os.Process

class ElevateMainThreadTask : BootTask(
    "ElevateMainThreadTask",
    false,
    10,
    {
        // 提升主线程优先级
        Process.setThreadPriority(-16)
    }
)
