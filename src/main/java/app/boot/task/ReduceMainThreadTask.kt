/*
 * Boot task returning the running thread to THREAD_PRIORITY_DEFAULT, undoing any earlier raise.
 */
package app.boot.task

import android.os.Process

class ReduceMainThreadTask : BootTask(
    "ReduceMainThreadTask",
    false,
    10,
    {
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT)
    }
)
