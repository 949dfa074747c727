/*
 * Boot task that stores this process's pid through EnvManager.setAppFlags.
 */
package app.boot.task

import android.os.Process
import user.EnvManager

class RecordPidTask : BootTask(
    "RecordPidTask", false, 10,
    {
        EnvManager.setAppFlags(Process.myPid())
    }
)
